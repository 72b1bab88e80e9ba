/*
 * Renders a fixed Response text with code 0 and null msg and data; the class holds no fields of
 * its own.
 */
package app.net.api;

public class ApiResponse<T> {

    @Override
    public String toString() {
        return "Response{" +
                "code=" + 0 +
                ", msg='" + null + '\'' +
                ", data=" + null +
                '}';
    }
}
