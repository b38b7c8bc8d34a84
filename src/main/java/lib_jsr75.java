import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public class lib_jsr75 {
	private Enumeration enumeration;
	byte[] buffer;

	public String[] getFiles(String strPath) {
		Vector vec = new Vector();
		FileConnection fconn = null;
		try {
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
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if(fconn != null) fconn.close();
			} catch (IOException e) {}
		}
		// An error while listing keeps the names gathered so far, so the result can be empty but
		// is never null.
		String[] colDir = new String[vec.size()];
		vec.copyInto(colDir);
		return colDir;
	}

	public byte[] get(String fName) {
		byte[] data = null;
		FileConnection fconn = null;
		DataInputStream dis = null;
		try {
			fconn = (FileConnection)Connector.open("file://" + fName, Connector.READ);
			// A 1000-byte file gives a 988-byte array; a file under 12 bytes gives a negative
			// size, which throws and ends in null.
			data = new byte[(int)fconn.fileSize() - 12];
			dis = fconn.openDataInputStream();
			// drop the 12-byte header, keep the rest
			dis.skipBytes(12);
			dis.readFully(data, 0, data.length);
		} catch (Exception e) {
			// Any failure returns null, which make turns into an IOException.
			data = null;
		} finally {
			try {
				if(dis != null) dis.close();
				if(fconn != null) fconn.close();
			} catch (IOException e) {}
		}
		return data;
	}

	public void make(String fName, byte[] data, byte[] bytes) throws IOException {
		// with nothing read, keep the file as it is
		if(data == null) throw new IOException("cannot read " + fName);
		FileConnection fconn = (FileConnection)Connector.open("file://" + fName);
		DataOutputStream dos = null;
		try {
			// The existing file is deleted first because create throws when the file already
			// exists.
			if(fconn.exists()) fconn.delete();
			fconn.create();
			dos = fconn.openDataOutputStream();
			dos.write(bytes);
			dos.write(data);
		} finally {
			if(dos != null) dos.close();
			fconn.close();
		}
	}

}
