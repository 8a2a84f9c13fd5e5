// Stand-in of an UltraPermissions user: a name and its groups in order.
package me.TechsCode.UltraPermissions.storage.objects;

import java.util.List;

public class User {

    private final String name;
    private final List<Group> groups;

    public User(String name, List<Group> groups) {
        this.name = name;
        this.groups = groups;
    }

    public String getName() {
        return name;
    }

    public Groups getGroups() {
        return new Groups();
    }

    public class Groups {

        public List<Group> get() {
            return groups;
        }
    }
}
