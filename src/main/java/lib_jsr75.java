import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public class lib_jsr75 {
	private Enumeration enumeration;
	byte[] buffer;

	public String[] getFiles(String strPath) {
		Vector vec = new Vector();
		try {
			FileConnection fconn = null;
			if("/".equals(strPath)) {
				enumeration = FileSystemRegistry.listRoots();
			} else {
				fconn = (FileConnection)Connector.open("file://" + strPath, Connector.READ);
				enumeration = fconn.list("*.dat", false);
			}
			while (enumeration.hasMoreElements()) {
				String fileName = (String) enumeration.nextElement();
				vec.addElement(fileName);
			}
			if(fconn != null) ((Connection) fconn).close();			
		} catch (IOException e) {
			e.printStackTrace();
		}
		String[] colDir = new String[vec.size()];
		vec.copyInto(colDir);
		return colDir;
	}

	public byte[] get(String fName) {
		byte[] data = null;
		try {
			FileConnection fconn = (FileConnection)Connector.open("file://" + fName, Connector.READ);
			data = new byte[(int)fconn.fileSize() - 12];
			DataInputStream dis = fconn.openDataInputStream();
			// drop the 12-byte header, keep the rest
			dis.skipBytes(12);
			dis.readFully(data, 0, data.length);
			dis.close();
			((Connection) fconn).close();
		} catch (Exception e) {}
		return data;
	}

	public void make(String fName, byte[] data, byte[] bytes) {
		try {
			FileConnection fconn = (FileConnection)Connector.open("file://" + fName);
			if(fconn.exists()) fconn.delete();
			fconn.create();
			DataOutputStream dos = fconn.openDataOutputStream();
			dos.write(bytes);
			dos.write(data);
			dos.close();
			((Connection) fconn).close();
		} catch (Exception e) {}
	}

}
