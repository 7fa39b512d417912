// Stand-in for the EasyPermissions library on android.support (no registry serves it): marks the
// method that EasyPermissions.onRequestPermissionsResult runs once a request is fully granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {

    /** The request code whose full grant runs the method. */
    int value();
}
