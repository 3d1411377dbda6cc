package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the recognition service (the cloud OCR service AIUtils talks to), which can't be had
 * here: a plain HTTP server on this machine, JDK classes only. One endpoint per AIUtils.APPKeyType
 * (/OCR, /ShenFen, /MingPian, /FaPiao) takes the posted picture's bytes and reads its text lines
 * with Debian's tesseract (package tesseract-ocr, English data).
 * OCR answers each line as one entry. Reading an ID card, business card or invoice layout is
 * something no served package does, so for those this stand-in fills the fields from the
 * recognised lines in their order (fields without a line are left out).
 * Start: java stubs/host/RecognitionServer.java [port]   (default port 8090)
 */
public class RecognitionServer {

    private static final String[] TYPES = {"OCR", "ShenFen", "MingPian", "FaPiao"};
    private static final String[][] FIELDS = {null,
            {"姓名", "民族", "性别", "出生", "公民身份号码", "住址"},
            {"NAME", "MOBILE", "TEL", "EMAIL", "COMPANY", "ADDR"},
            {"InvoiceCode", "InvoiceNum", "InvoiceDate", "SellerName", "AmountInFiguers"}};

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        start(port);
        System.out.println("Recognition stand-in on http://127.0.0.1:" + port);
    }

    /** Starts the server on 127.0.0.1:port and returns it (stop it with stop(0)). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (int i = 0; i < TYPES.length; i++) {
            final String[] fields = FIELDS[i];
            server.createContext("/" + TYPES[i], new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    int code = 200;
                    String reply;
                    try {
                        reply = answer(fields, readLines(exchange));
                    } catch (Exception e) {
                        code = 500;
                        reply = e.toString();
                    }
                    byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                    exchange.sendResponseHeaders(code, bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(bytes);
                    }
                }
            });
        }
        server.start();
        return server;
    }

    /** The non-empty text lines tesseract reads in the posted picture. */
    private static List<String> readLines(HttpExchange exchange) throws Exception {
        Path file = Files.createTempFile("recognition", ".img");
        try {
            Files.copy(exchange.getRequestBody(), file, StandardCopyOption.REPLACE_EXISTING);
            Process process = new ProcessBuilder("tesseract", file.toString(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IOException("tesseract failed");
            }
            List<String> lines = new ArrayList<>();
            for (String line : text.split("\n")) {
                if (!line.isBlank()) {
                    lines.add(line.trim());
                }
            }
            return lines;
        } finally {
            Files.delete(file);
        }
    }

    /** The reply in the shape the app's beans read. */
    private static String answer(String[] fields, List<String> lines) {
        StringBuilder words = new StringBuilder();
        int n = fields == null ? lines.size() : Math.min(fields.length, lines.size());
        for (int i = 0; i < n; i++) {
            String value = quote(lines.get(i));
            if (i > 0) {
                words.append(',');
            }
            if (fields == null) {
                words.append("{\"words\":").append(value).append('}');
            } else if (fields == FIELDS[1]) {
                words.append(quote(fields[i])).append(":{\"words\":").append(value).append('}');
            } else {
                words.append(quote(fields[i])).append(':').append(value);
            }
        }
        String result = fields == null ? "[" + words + "]" : "{" + words + "}";
        return "{\"words_result\":" + result + ",\"words_result_num\":" + n + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
