/*
 * Stand-in for HDF-Java's Group (its native library cannot be had here): an HDF5 group whose
 * members are read through io.jhdf.
 */
package ncsa.hdf.object;

import io.jhdf.api.Node;

import java.util.ArrayList;
import java.util.List;

public class Group extends HObject {

    Group(Node node, String fullName) {
        super(node, fullName);
    }

    public List<HObject> getMemberList() {
        String prefix = getFullName().endsWith("/") ? getFullName() : getFullName() + "/";
        List<HObject> members = new ArrayList<HObject>();
        for (Node member : ((io.jhdf.api.Group) node).getChildren().values()) {
            members.add(HObject.of(member, prefix + member.getName()));
        }
        return members;
    }
}
