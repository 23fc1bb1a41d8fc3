/*
 * Runs shell commands in a child sh process, or su when isRoot is set, and returns the exit code
 * with its standard output and error text. Every overload converts its input to an array and ends
 * in the three-argument array form, passing true for isNeedResultMsg when that flag is not given.
 * The commands are written to the shell's input followed by exit, both outputs are drained until
 * the shell closes them, and the exit code is then collected.
 */
package net.dravator.brilenor.app.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.List;

public final class ShellUtils {

    /**
     * Appended after each command and used to join output lines, so it follows the platform's line
     * separator.
     */
    private static final String lineSeparator = System.getProperty("line.separator");

    private ShellUtils() {
        // Throwing here keeps even reflective construction from producing an instance.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 执行shell命令
     *
     * @param command 命令
     * @param isRoot  是否需要root权限执行
     * @return CommandResult
     */
    public static CommandResult execCommand(final String command, final boolean isRoot) {
        return execCommand(new String[]{command}, isRoot, true);
    }

    /**
     * 执行shell命令
     *
     * @param commands 命令数组
     * @param isRoot   是否需要root权限执行
     * @return CommandResult
     */
    public static CommandResult execCommand(final List<String> commands, final boolean isRoot) {
        // A null list passes through as a null array, which the array form answers with result
        // code -1.
        return execCommand(commands == null ? null : commands.toArray(new String[]{}), isRoot, true);
    }

    /**
     * 执行shell命令
     *
     * @param commands 命令数组
     * @param isRoot   是否需要root权限执行
     * @return CommandResult
     */
    public static CommandResult execCommand(final String[] commands, final boolean isRoot) {
        return execCommand(commands, isRoot, true);
    }

    /**
     * 执行shell命令
     *
     * @param command         命令
     * @param isRoot          是否需要root权限执行
     * @param isNeedResultMsg 是否需要结果消息
     * @return CommandResult
     */
    public static CommandResult execCommand(final String command, final boolean isRoot, final boolean isNeedResultMsg) {
        return execCommand(new String[]{command}, isRoot, isNeedResultMsg);
    }

    /**
     * 执行shell命令
     *
     * @param commands        命令数组
     * @param isRoot          是否需要root权限执行
     * @param isNeedResultMsg 是否需要结果消息
     * @return CommandResult
     */
    public static CommandResult execCommand(final List<String> commands, final boolean isRoot, final boolean isNeedResultMsg) {
        return execCommand(commands == null ? null : commands.toArray(new String[]{}), isRoot, isNeedResultMsg);
    }

    /**
     * 执行shell命令
     *
     * @param commands        命令数组
     * @param isRoot          是否需要root权限执行
     * @param isNeedResultMsg 是否需要结果消息
     * @return CommandResult
     */
    public static CommandResult execCommand(final String[] commands, final boolean isRoot, final boolean isNeedResultMsg) {
        int result = -1;
        // Nothing is started for null or empty input; the result keeps code -1 and both messages
        // null.
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        try {
            // su works only on devices that provide it; if starting the process fails the
            // exception is caught below and the code stays -1.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped, so they neither end the session nor add blank lines.
                if (command == null) continue;
                os.write(command.getBytes());
                os.writeBytes(lineSeparator);
                os.flush();
            }
            // exit makes the shell end after the last command, which lets both output streams
            // reach end of stream and waitFor return.
            os.writeBytes("exit" + lineSeparator);
            os.flush();
            // Both outputs are read while the process runs, the error output on its own thread, even
            // when no message is wanted: a command that writes more than the pipe buffer can hold
            // would otherwise block and never exit.
            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
            final BufferedReader errorReader = errorResult;
            final StringBuilder errorText = errorMsg;
            Thread errorThread = new Thread(() -> {
                try {
                    String errorLine;
                    if ((errorLine = errorReader.readLine()) != null) {
                        errorText.append(errorLine);
                        while ((errorLine = errorReader.readLine()) != null) {
                            errorText.append(lineSeparator).append(errorLine);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            errorThread.start();
            String line;
            // Lines are joined with lineSeparator and no trailing separator, e.g. output lines a
            // and b become "a", the separator, then "b".
            if ((line = successResult.readLine()) != null) {
                successMsg.append(line);
                while ((line = successResult.readLine()) != null) {
                    successMsg.append(lineSeparator).append(line);
                }
            }
            // Joining before waitFor makes sure errorMsg is complete before it is read for the
            // result.
            errorThread.join();
            // waitFor returns the shell's exit status, which after a plain exit is the status of
            // the last command run.
            result = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(os, successResult, errorResult);
            if (process != null) {
                // destroy is called even after a normal exit; output already read is kept.
                process.destroy();
            }
        }
        // When an exception occurs after reading began, the code stays -1 but any partial output
        // collected so far is still returned if messages were requested.
        return new CommandResult(
                result,
                successMsg == null || !isNeedResultMsg ? null : successMsg.toString(),
                errorMsg == null || !isNeedResultMsg ? null : errorMsg.toString()
        );
    }

    /**
     * 返回的命令结果
     */
    public static class CommandResult {
        /**
         * 结果码
         **/
        public int resultCode;
        /**
         * 成功信息
         **/
        public String successMsg;
        /**
         * 错误信息
         **/
        public String errorMsg;

        public CommandResult(int resultCode, String successMsg, String errorMsg) {
            this.resultCode = resultCode;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
