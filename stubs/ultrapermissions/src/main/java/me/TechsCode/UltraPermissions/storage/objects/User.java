// Stand-in of an UltraPermissions user: its groups in order.
package me.TechsCode.UltraPermissions.storage.objects;

import java.util.List;

public class User {

    private final List<Group> groups;

    public User(List<Group> groups) {
        this.groups = groups;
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
