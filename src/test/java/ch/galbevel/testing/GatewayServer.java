/*
 * Runs one child Java process from stubs/gateway/Gateway.java, with a temporary copy of the bank
 * data file, for all tests in the JVM. All static state is guarded by the class lock: the process,
 * the data path, the captured output lines and a buffer holding a partial line. A daemon reader
 * thread and the public queries both call drain, which turns the process's combined output into
 * complete lines. Launching waits until the process accepts connections on ports 443 and 80. A
 * single shutdown hook stops the process when the JVM exits.
 */
package ch.galbevel.testing;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the gateway stand-in (stubs/gateway/Gateway.java) for the tests: one child process,
 * started from the project root, ended when the JVM exits. Its output is kept, so a test can read
 * the PINs it "posts" and the commands it got. Not a test itself.
 */
public final class GatewayServer {
    /**
     * postedPin looks for lines of the form prefix, mobile number, colon, space, PIN.
     */
    private static final String PIN_LINE = "PIN for ";
    /**
     * Generous because the child compiles its source file before it can listen.
     */
    private static final long START_TIMEOUT_MS = 120_000;

    /**
     * Null before the first launch and after stop(); drain does nothing while it is null.
     */
    private static Process process;
    private static Path data;
    /**
     * Complete output lines since the last launch.
     */
    private static final List<String> lines = new ArrayList<>();
    /**
     * Bytes after the last newline, kept until the rest of their line arrives.
     */
    private static final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    /**
     * Makes sure the shutdown hook and the reader thread are installed only once, however often
     * the gateway is launched.
     */
    private static boolean hooked;

    private GatewayServer() {
    }

    /** Starts the gateway unless it runs already, and waits until it accepts connections. */
    public static synchronized void start() {
        // A process that has exited is launched again, not just one that was never started.
        if (process == null || !process.isAlive()) {
            launch();
        }
    }

    /** Starts a fresh gateway: no customers, PINs or codes but those of its data file. */
    public static synchronized void restart() {
        // stop waits for the old process to exit, so its ports are free before the new one binds
        // them.
        stop();
        launch();
    }

    /**
     * The data file the running gateway reads: a fresh copy of stubs/gateway/bank.txt at each
     * start. It reads the accounts' credit and transactions from it again at each command, so a
     * test may change them there, or remove the file to make the transactions service unavailable.
     */
    public static synchronized Path dataFile() {
        return data;
    }

    /** The PIN last posted for the mobile number ("0041..."), or null when none was posted. */
    public static synchronized String postedPin(String mobileNumber) {
        // Drains first, so output written just before this call is included.
        drain();
        String prefix = PIN_LINE + mobileNumber + ": ";
        String pin = null;
        // Every matching line is visited and the later one wins: when the same number got two
        // PINs, the second is returned.
        for (String line : lines) {
            if (line.startsWith(prefix)) {
                // trim also removes a carriage return left before the newline.
                pin = line.substring(prefix.length()).trim();
            }
        }
        return pin;
    }

    /** The commands the gateway got so far, one line each: "Request command who: answer". */
    public static synchronized List<String> commandLog() {
        // Drains first for the same reason as postedPin: the gateway writes the command line
        // before it answers.
        drain();
        List<String> log = new ArrayList<>();
        for (String line : lines) {
            if (line.startsWith("Request ")) {
                log.add(line);
            }
        }
        return log;
    }

    private static void launch() {
        // Output of an earlier process that was not drained yet is dropped together with the old
        // lines.
        lines.clear();
        pending.reset();
        // Uses the same Java installation that runs the tests, launching the source file directly.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        try {
            // A new temporary file at each launch; deleteOnExit removes it when the JVM ends.
            data = Files.createTempFile("bank", ".txt");
            data.toFile().deleteOnExit();
            // Relative paths resolve against the working directory, which must be the project root
            // for this copy and for the source path below.
            Files.copy(Path.of("stubs/gateway/bank.txt"), data, StandardCopyOption.REPLACE_EXISTING);
            // Standard error is merged into the output, so compile errors appear in the lines
            // reported when the start fails.
            process = new ProcessBuilder(java, "stubs/gateway/Gateway.java", data.toString())
                    .directory(new File(System.getProperty("user.dir")))
                    .redirectErrorStream(true)
                    .start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the gateway", e);
        }
        if (!hooked) {
            hooked = true;
            // The hook stops whichever process is running at exit, since stop reads the current
            // field.
            Runtime.getRuntime().addShutdownHook(new Thread(GatewayServer::stop));
            // Keeps reading the output, so the gateway never blocks on a full pipe.
            Thread reader = new Thread(() -> {
                while (true) {
                    // Takes the same lock as the public methods, so lines never changes while they
                    // loop over it.
                    synchronized (GatewayServer.class) {
                        drain();
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }, "gateway-output");
            reader.setDaemon(true);
            reader.start();
        }
        long deadline = System.currentTimeMillis() + START_TIMEOUT_MS;
        // Both ports must accept; each probe waits up to 1 s to connect.
        while (!accepts(443) || !accepts(80)) {
            // A process that died fails at once instead of waiting out the deadline, with its
            // output so far in the message.
            if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                drain();
                throw new IllegalStateException("the gateway did not start: " + lines);
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Stops the gateway, as a server outage would; the next start() launches it again. */
    public static synchronized void stop() {
        if (process != null) {
            // destroy then waitFor, so the process has exited when stop returns.
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; process is still cleared below even when the wait
                // was cut short.
                Thread.currentThread().interrupt();
            }
            process = null;
        }
    }

    private static boolean accepts(int port) {
        try (Socket socket = new Socket()) {
            // Connects to the loopback address, so only a listener on this machine counts.
            socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Takes in what the gateway has written so far without waiting: it prints a PIN and the
     * command line before it answers, so after an answer both are there to read.
     */
    private static void drain() {
        if (process == null) {
            return;
        }
        try {
            InputStream in = process.getInputStream();
            int available;
            // available() does not block, so drain returns with what is there. read may return
            // fewer bytes than available, so only the count actually read is written.
            while ((available = in.available()) > 0) {
                byte[] chunk = new byte[available];
                pending.write(chunk, 0, in.read(chunk));
            }
        } catch (IOException e) {
            return;
        }
        byte[] bytes = pending.toByteArray();
        int start = 0;
        // Splits on '\n' only; each complete line is stored and echoed with a prefix to the test
        // output.
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == '\n') {
                String line = new String(bytes, start, i - start, StandardCharsets.UTF_8);
                lines.add(line);
                System.out.println("[gateway] " + line);
                start = i + 1;
            }
        }
        // Keeps only the unfinished tail: for example, "abc\nde" adds "abc" to lines and keeps
        // "de" for the next drain.
        pending.reset();
        pending.write(bytes, start, bytes.length - start);
    }
}
