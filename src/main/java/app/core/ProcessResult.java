/*
 * Pairs a process output reader with an exit code that may be absent.
 */
package app.core;

import java.util.OptionalInt;

public record ProcessResult(ProcessOutputReader process, OptionalInt exitCode) {
}
