package com.duowan.ark.launch;

/**
 * Where Launcher runs a startup task: the ordered or unordered important worker, the normal worker once
 * the important ones are done, or the main thread.
 */
public enum LaunchType {
    Important,
    ImportantUnordered,
    Normal,
    UiDelay
}
