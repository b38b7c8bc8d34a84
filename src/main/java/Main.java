/*
 * MIDlet entry point that shows a new Canv on each startApp; since constructing a Canv starts its
 * worker thread, each call begins another pass.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {
	
	public static Main midlet;
	public Display display;

	public Main() {
		midlet = this;
		display = Display.getDisplay(this);		
	}

	public void startApp() {	
		display.setCurrent(new Canv());
	}

	public void pauseApp() {}

	public void destroyApp(boolean unconditional) { notifyDestroyed();}

}
