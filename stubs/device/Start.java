// The start: the game as a phone runs it. RamboatAndroid runs in Robolectric on the device stand-in
// (RamboatPhone), which plays the GL thread and the touch screen from the input file named on the
// command line and prints what happens. Usage: Start FILE, with the lines
//   tap X Y | drag X1 Y1 X2 Y2 SECONDS | press X Y | release | back | wait SECONDS | look
// X, Y in the game's 800x480 coordinates, y up from the bottom (as look prints them).
package device;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		if (args.length != 1) {
			System.err.println("usage: Start INPUT_FILE");
			System.exit(2);
		}
		// Robolectric loads this class again in its sandbox, so the file goes over as a property.
		System.setProperty("start.input", args[0]);
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		RamboatPhone phone = new RamboatPhone(System.out);
		for (String line : Files.readAllLines(Paths.get(System.getProperty("start.input")), StandardCharsets.UTF_8)) {
			phone.run(line);
		}
		// the start ends as leaving the game does on a phone: the GL thread's pause, which saves
		phone.activity.getApplicationListener().pause();
		phone.printUserData();
		phone.keepStorage();
	}
}
