/*
 * Outcomes of enqueuing decoder input: SUCCESS, one skipped-backlog case and five failure kinds.
 */
package decode;

public enum InputEnqueueResult {
    SUCCESS,
    SKIPPED_INPUT_QUEUE_BACKLOG_NO_ENQUEUE,
    FAILED_SILENT_RELEASED,
    FAILED_POOL_NULL,
    FAILED_INVALID_SLICE,
    FAILED_RELEASE_RACE,
    FAILED_OOM
}
