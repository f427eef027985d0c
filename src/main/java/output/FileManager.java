package output;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;

/**
 * Reads source files line by line and writes the output files. I/O failures are thrown as
 * UncheckedIOException.
 */
public class FileManager {

	private BufferedReader reader;

	public static String getFileSeparator() {
		return File.separator;
	}

	/**
	 * Makes parentPath/name; an existing directory is left as it is.
	 */
	public static void createDirectory(String parentPath, String name) {
		new File(parentPath, name).mkdirs();
	}

	public static void createFile(String path, ArrayList<Byte> bytes) {
		byte[] data = new byte[bytes.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = bytes.get(i);
		}
		writeFile(path, data);
	}

	public static void createFile(String path, String text) {
		writeFile(path, text.getBytes());
	}

	/**
	 * Writes the whole file, making any missing parent directories first.
	 */
	private static void writeFile(String path, byte[] data) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void openFile(String path) {
		try {
			reader = new BufferedReader(new FileReader(path));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Returns the next line without its line end, or null at the end of the file.
	 */
	public String getLine() {
		try {
			return reader.readLine();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void closeFile() {
		try {
			reader.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
