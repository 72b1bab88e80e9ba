/*
 * Callback told when the shared render context is created and destroyed, with its handle passed as
 * a long.
 */
package com.alivc.live.pusher;

/**
 * 渲染 (GL) 共享上下文的创建和销毁
 */
@Visible
public interface RenderContextListener {
    void onSharedContextCreated(long sharedContext);

    void onSharedContextDestroyed(long sharedContext);
}
