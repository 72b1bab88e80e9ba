/*
 * Creates and configures an AlivcLivePusher for the camera fragment, then starts preview. The
 * config favors fluency, enables auto resolution, fits the preview by aspect ratio and turns on
 * autofocus. The front camera is chosen only when frontCameraLiveData is exactly TRUE.
 */
package app.pull.listener;

import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.lordadex.sjjkkjkh.ui.home.CameraFragment;

import java.util.Objects;

/**
 * 初始化推流器并开启预览
 */
public final class StartPusherRunnable implements Runnable{


    public final CameraFragment owner;

    public StartPusherRunnable(CameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Each run creates a new pusher and overwrites owner.pusher with it.
        // 创建pusher
        owner.pusher = new AlivcLivePusher();
        // 按照默认参数创建配置
        AlivcLivePushConfig config = new AlivcLivePushConfig();
        config.setQualityMode(AlivcQualityModeEnum.QM_FLUENCY_FIRST);
        config.setEnableAutoResolution(true);
        config.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT);
        // 设置前后置摄像头,前置是前置 反之 后置
        if (Objects.equals(owner.viewModel.frontCameraLiveData.getValue(), Boolean.TRUE)){
            // A null value and a false value both fall to the back camera below.
            config.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT);
        }else {
            config.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK);
        }
        // 聚焦模式自动对焦
        config.setAutoFocus(true);
        // 初始化pusher
        if (owner.pusher != null){
            // The steps run in order: init, error listener, info listener, then preview. Both
            // listeners are therefore in place before the preview starts.
            owner.pusher.init(owner.getContext(), config);
        }
        // 错误监听
        if (owner.pusher != null){
            owner.pusher.setLivePushErrorListener(new PushErrorLogger());
        }
        // 状态监听
        if (owner.pusher != null){
            // PushPreviewListener receives the fragment itself, while PushErrorLogger takes no
            // arguments.
            owner.pusher.setLivePushInfoListener(new PushPreviewListener(owner));
        }
        // 预览资源绑定
        if (owner.pusher != null){
            // Preview renders into binding.previewView, so the fragment's view binding must exist
            // when this runs.
            owner.pusher.startPreview(owner.binding.previewView);
        }
    }
}
