/*
 * Holds a user's id and name in public mutable fields; toString prints both, labelling userId as
 * "id".
 */
package app.ui.model;

public class UserContext {
    public String name;
    public int userId;


    public UserContext(int userId, String name) {
        this.name = name;
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UserContext{" +
                "name='" + name + '\'' +
                ", id=" + userId +
                '}';
    }
}
