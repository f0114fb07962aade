// Replacement for the catalogue host, which no machine here reaches. Installed inside the JVM as the
// handler of https URLs, it answers drive.google.com/uc?id=ID with the bytes of the file named ID in
// the folder that it is given (200), or 404 where that folder has no such file.
package drive;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.security.cert.Certificate;

import javax.net.ssl.HttpsURLConnection;

public class DriveServer extends URLStreamHandler {
    private static File folder;

    /** Serves the files of the given folder from now on; the handler is set once a JVM. */
    public static synchronized void install(File folder) {
        if (DriveServer.folder == null) {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new DriveServer() : null);
        }
        DriveServer.folder = folder;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        // Any host other than drive.google.com fails here, since this handler takes over every
        // https URL in the JVM, unlike a real network.
        if (!"drive.google.com".equals(url.getHost())) {
            throw new UnknownHostException(url.getHost());
        }
        return new Connection(url);
    }

    private static class Connection extends HttpsURLConnection {
        private byte[] body;

        Connection(URL url) {
            super(url);
        }

        @Override
        public void connect() throws IOException {
            if (connected) {
                return;
            }
            String query = url.getQuery();
            File file = "/uc".equals(url.getPath()) && query != null && query.startsWith("id=")
                    ? new File(folder, query.substring(3)) : null;
            if (file != null && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                responseCode = HTTP_OK;
            } else {
                responseCode = HTTP_NOT_FOUND;
            }
            connected = true;
        }

        @Override
        public int getResponseCode() throws IOException {
            connect();
            return responseCode;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            if (getResponseCode() != HTTP_OK) {
                throw new FileNotFoundException(url.toString());
            }
            return new ByteArrayInputStream(body);
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public String getCipherSuite() {
            return null;
        }

        @Override
        public Certificate[] getLocalCertificates() {
            return null;
        }

        @Override
        public Certificate[] getServerCertificates() {
            // Returns null, where a connected HttpsURLConnection gives the server's certificate
            // chain; the cipher suite and local certificates above are null too.
            return null;
        }
    }
}
