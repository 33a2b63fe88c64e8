/*
 * An Application subclass that adds no behaviour of its own.
 */
package nornedor.ChalisaSangrah;

import android.app.Application;

public class trackingClass extends Application
{
}
