package com.dramevex.pipe.plugin;

/**
 * 插件抛出后，后面的插件和默认的 success 回调都不再执行。
 */
public class PipePluginStopException extends RuntimeException {
}
