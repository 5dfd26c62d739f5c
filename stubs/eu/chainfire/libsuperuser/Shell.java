// Stand-in for libsuperuser, which no registry here serves: the device's root shell. It never
// runs a command on this machine; SU.run only records it in SU.commands.
package eu.chainfire.libsuperuser;

import java.util.ArrayList;
import java.util.List;

public class Shell {

    public static class SU {

        /** Every command handed to run(), in order, whether or not root was available. */
        public static final List<String> commands = new ArrayList<>();

        private static boolean rootAvailable;

        /** Only a test calls this; nothing in the app or the build does. */
        public static void setAvailable(boolean available) {
            rootAvailable = available;
        }

        public static boolean available() {
            return rootAvailable;
        }

        /** The command's output: null without root, else empty (nothing is run). */
        public static List<String> run(String command) {
            commands.add(command);
            return rootAvailable ? new ArrayList<String>() : null;
        }
    }
}
