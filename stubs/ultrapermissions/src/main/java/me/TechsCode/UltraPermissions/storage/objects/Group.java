// Stand-in of an UltraPermissions group: a name and its prefix.
package me.TechsCode.UltraPermissions.storage.objects;

public class Group {

    private final String name;
    private final String prefix;

    public Group(String name, String prefix) {
        this.name = name;
        this.prefix = prefix;
    }

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }
}
