package androidx.appcompat.app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the PDF viewer library's input stream document source. */
public class r_2 {

    private final InputStream input;

    public r_2(InputStream input) {
        this.input = input;
    }

    /** Reads the whole stream and closes it. */
    public byte[] read() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = input.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        input.close();
        return out.toByteArray();
    }
}
