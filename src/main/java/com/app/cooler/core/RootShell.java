/*
 * Keeps one long-lived sh process per app and runs batches of commands through it. Error output is
 * merged into standard output, and each batch ends with echo finish so the reader knows where that
 * batch's output stops. getInstance creates the shell lazily, and execute restarts it whenever its
 * streams were closed. closeInstance sends exit, closes the streams and destroys the process.
 * Every use of the streams goes through synchronized methods on the single instance.
 */
package com.app.cooler.core;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class RootShell {
    private static RootShell instance = null;
    public static final String[] RESULT_MESSAGES = {"Failure", "Success", "Permission denied", "not allowed to su"};
    private DataOutputStream stdin;
    private DataInputStream stdout;
    private Process process;

    static class ShellResult {
        int exitCode;
        boolean success;

        ShellResult() {
        }
    }

    public static synchronized RootShell getInstance() {
        if (instance == null) {
            instance = new RootShell();
        }
        return instance;
    }

    public static synchronized void closeInstance() {
        if (instance != null) {
            instance.closeStreams();
            instance = null;
        }
    }

    /**
     * Starts the shell at once, so the first getInstance blocks until the startup marker has been
     * read.
     */
    private RootShell() {
        openShell();
    }

    /**
     * Sends exit so the shell ends itself. The finally block then always nulls the streams and
     * destroys the process, even if the write fails; openShell treats null streams as the signal
     * to start a new process.
     */
    private void closeStreams() {
        try {
            if (this.stdin != null) {
                this.stdin.writeBytes("exit\n");
                this.stdin.flush();
                this.stdin.close();
                this.stdout.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.stdin = null;
            this.stdout = null;
            if (this.process != null) {
                this.process.destroy();
                this.process = null;
            }
        }
    }

    public synchronized void openShell() {
        // Starts a process only when a stream is missing, so calls on a live shell do nothing.
        if (this.stdin == null || this.stdout == null) {
            try {
                this.process = new ProcessBuilder().command("sh").redirectErrorStream(true).start();
                this.stdin = new DataOutputStream(this.process.getOutputStream());
                this.stdout = new DataInputStream(this.process.getInputStream());
                // "finish" marks the end of the shell's output
                this.stdin.writeBytes("echo finish\n");
                this.stdin.flush();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.stdout));
                String readLine;
                // Drains everything up to the marker or end of stream, so startup output never
                // appears in the first execute result.
                do {
                    readLine = bufferedReader.readLine();
                } while (readLine != null && !readLine.equals("finish"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns each output line of the batch followed by a newline, without the marker, and an
     * empty buffer if no shell could be started. Example: execute("echo a", "echo b") reads "a",
     * "b" and "finish", and returns "a\nb\n".
     */
    public synchronized StringBuffer execute(String... commands) {
        StringBuffer output = new StringBuffer();
        openShell();
        if (this.stdin == null) {
            return output;
        }
        ShellResult result = new ShellResult();
        result.exitCode = 0;
        result.success = false;
        try {
            for (String command : commands) {
                this.stdin.writeBytes(command + "\n");
            }
            this.stdin.writeBytes("echo finish\n");
            this.stdin.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(this.stdout));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    // The shell has ended, so the next call starts a new one.
                    closeStreams();
                    return output;
                }
                // Any output line exactly equal to finish is taken as the end marker.
                if (line.equals("finish")) {
                    result.exitCode = 0;
                    return output;
                }
                output.append(line).append("\n");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result.exitCode = -1;
        } catch (IOException e2) {
            e2.printStackTrace();
            closeStreams();
            result.exitCode = 255;
        } catch (Exception e3) {
            result.exitCode = 255;
            e3.printStackTrace();
        }
        return output;
    }
}
