package com.alivc.live.biz.utils;

/**
 * Holds the listeners of one kind and hands events on to them.
 */
public class CallbackHandler<T> {
}
