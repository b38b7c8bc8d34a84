/*
 * Replaces the first 12 bytes of every .dat file in one fixed directory with the header array on a
 * background thread, while paint shows progress; run advances current, which paint reads.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Canv extends Canvas implements Runnable {
	
	private int width, height, fontHeight, current, total, barY, spare;
	// PNG signature followed by the IHDR chunk length
	private byte header[] = {-119,80,78,71,13,10,26,10,0,0,0,13};
	private String names[], path;	
	private Thread thread;
	private lib_jsr75 lib;	

	public Canv() {
		super();
		setFullScreenMode(true);
		width = getWidth();
		height = getHeight();
		lib = new lib_jsr75();
		fontHeight = Font.getDefaultFont().getHeight() + 2;
		current = 0;
		path = "/e:/video/might_and_magic0_240/dat/";
		names = lib.getFiles(path);
		total = names.length;
		barY = height/2 - height/5;		
		thread = new Thread(this);
		thread.start();
	}

	public void paint(Graphics g) {
		g.setColor(0xD6D3D6);
		g.fillRect(0, 0, width, height);
		g.setColor(0xA286A2);
		// Bar width tracks files done: 3 of 12 on a 240-pixel screen gives 60, and with no files
		// it stays empty.
		g.fillRect(0, barY + 2*fontHeight, total > 0 ? current*width/total : 0, fontHeight);
		g.setColor(0x000000);
		if (current < total) {
			g.drawString(current + "   " + names[current], width/2, barY + 2*fontHeight, Graphics.TOP | Graphics.HCENTER);
		}
		repaint();
	}

	public void run() {
		byte b[];
		while (current < total) {
			try {
				b = lib.get(path + names[current]);
				// A file that could not be read makes make throw, so that file is left unchanged
				// and the loop moves on to the next one.
				lib.make(path + names[current], b, header);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			current++;
		}
	}

}
