/*
 * Runs the MIDlet class Main headlessly against a file system kept in a temporary user home, then
 * checks what it leaves behind. Each test calls start, which can seed three .dat files, launches
 * the emulator and waits for a screen. bar paints that screen off-screen and samples one row, and
 * awaitFullBar polls it until the last pixel shows the fill colour. The After method destroys the
 * MIDlet after every test.
 */
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.*;

public class MainTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();
	private File dir;

	private void start(boolean files) throws Exception {
		// Set before Headless.main so the emulator's filesystem folder lands inside the temporary
		// folder.
		System.setProperty("user.home", home.getRoot().getPath());
		dir = new File(home.getRoot(), ".microemulator/filesystem/e:/video/might_and_magic0_240/dat");
		if (files) {
			dir.mkdirs();
			Files.write(new File(dir, "a.dat").toPath(), "0123456789abfirst".getBytes());
			Files.write(new File(dir, "b.dat").toPath(), "ABCDEFGHIJKLsecond file".getBytes());
			// Shorter than the twelve-byte prefix the other two files carry, and the conversion
			// test expects it unchanged.
			Files.write(new File(dir, "c.dat").toPath(), "short".getBytes());
		}
		Headless.main(new String[] {"--impl", "org.microemu.cldc.file.FileSystem", "Main"});
		// Up to 100 polls of 100 ms, about ten seconds, then carries on even if no screen
		// appeared.
		for (int i = 0; i < 100 && MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() == null; i++) Thread.sleep(100);
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), "ISO-8859-1");
	}

	// the progress bar's row of the screen that the MIDlet set current
	private int[] bar() {
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		int width = display.getCurrent().getWidth(), height = display.getCurrent().getHeight(), row[] = new int[width];
		Image image = Image.createImage(width, height);
		display.paint(image.getGraphics());
		// Samples row height/2 - height/5 + 2*(fontHeight + 2); for height 320 and font height 16
		// that is 160 - 64 + 36 = 132.
		image.getRGB(row, 0, width, 0, height/2 - height/5 + 2*(Font.getDefaultFont().getHeight() + 2), width, 1);
		// Drops the alpha byte so pixels compare as plain RGB.
		for (int i = 0; i < width; i++) row[i] &= 0xFFFFFF;
		return row;
	}

	private void awaitFullBar() throws Exception {
		int row[] = bar();
		for (int i = 0; i < 100 && row[row.length - 1] != 0xA286A2; i++) {
			Thread.sleep(100);
			row = bar();
		}
	}

	@After
	public void end() throws Exception {
		MIDletBridge.getMIDletAccess().destroyApp(true);
	}

	@Test
	public void convertsEachDatFileToPng() throws Exception {
		start(true);
		awaitFullBar();
		// The first twelve bytes become the PNG signature plus "\0\0\0\r", and the rest of the
		// file is kept.
		assertEquals("\u0089PNG\r\n\u001a\n\0\0\0\rfirst", read("a.dat"));
		assertEquals("\u0089PNG\r\n\u001a\n\0\0\0\rsecond file", read("b.dat"));
		assertEquals("short", read("c.dat"));
	}

	@Test
	public void barFillsTheWidthWhenAllFilesAreDone() throws Exception {
		start(true);
		awaitFullBar();
		for (int pixel : bar()) assertEquals(0xA286A2, pixel);
	}

	@Test
	public void listsFileSystemRoots() throws Exception {
		start(true);
		assertTrue(Arrays.asList(new lib_jsr75().getFiles("/")).contains("e:/"));
	}

	@Test
	public void quitEndsTheMIDlet() throws Exception {
		start(true);
		assertEquals("Main", MIDletBridge.getCurrentMIDlet().getClass().getName());
		MIDletBridge.getMIDletAccess().destroyApp(true);
		assertNotEquals("Main", MIDletBridge.getCurrentMIDlet().getClass().getName());
	}

	@Test
	public void missingFolderGivesNoFilesAndNoBar() throws Exception {
		start(false);
		assertEquals(0, new lib_jsr75().getFiles("/e:/video/might_and_magic0_240/dat/").length);
		assertNull(new lib_jsr75().get("/e:/video/none.dat"));
		// A first pixel without the fill colour shows no progress was drawn.
		assertNotEquals(0xA286A2, bar()[0]);
	}
}
