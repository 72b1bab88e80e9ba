// Stands in for the permission helper of the MVVM base library the app was built on (not served):
// it asks for runtime permissions on behalf of a fragment and hands the answer on as an rxjava2
// Observable<Boolean>. Written from its callers (ToolFragmentCameraPermissionListener,
// CameraPermissionConfirmListener).
package n.y.a.b.f0;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class e_2 {
    private final Fragment fragment;

    public e_2(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Emits true when every permission is held or granted, false when one is refused. */
    public Observable<Boolean> a(String... permissions) {
        return Observable.create(emitter -> {
            boolean held = true;
            for (String permission : permissions) {
                held &= ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
                        == PackageManager.PERMISSION_GRANTED;
            }
            if (held) {
                emitter.onNext(true);
                emitter.onComplete();
            } else {
                fragment.getChildFragmentManager().beginTransaction()
                        .add(new Request(permissions, emitter), e_2.class.getName()).commitNow();
            }
        });
    }

    /** A view-less fragment that runs one system permission request and removes itself. */
    public static class Request extends Fragment {
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
        private String[] permissions;
        private ObservableEmitter<Boolean> emitter;

        public Request() {
        }

        Request(String[] permissions, ObservableEmitter<Boolean> emitter) {
            this.permissions = permissions;
            this.emitter = emitter;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (emitter == null) {
                // Restored after the process died: nobody waits for this request any more.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                launcher.launch(permissions);
            }
        }

        private void onResult(Map<String, Boolean> result) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (emitter != null) {
                emitter.onNext(!result.isEmpty() && !result.containsValue(false));
                emitter.onComplete();
            }
        }
    }
}
