// Stand-in for TedBottomPicker (gun0912.tedbottompicker), which is not served here: lets the user
// choose images or videos through the system's content picker and hands the chosen Uris back.
package gun0912.tedbottompicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class TedBottomPicker {

    public interface OnImageSelectedListener {
        void onImageSelected(Uri uri);
    }

    public interface OnMultiImageSelectedListener {
        void onImagesSelected(List<Uri> uriList);
    }

    public static Builder with(FragmentActivity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final FragmentActivity activity;
        private String mimeType = "image/*";
        private String emptySelectionText;

        Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder showVideoMedia() {
            mimeType = "video/*";
            return this;
        }

        public Builder setEmptySelectionText(String emptySelectionText) {
            this.emptySelectionText = emptySelectionText;
            return this;
        }

        public void show(OnImageSelectedListener listener) {
            PickerFragment fragment = new PickerFragment();
            fragment.single = listener;
            start(fragment);
        }

        public void showMultiImage(OnMultiImageSelectedListener listener) {
            PickerFragment fragment = new PickerFragment();
            fragment.multi = listener;
            start(fragment);
        }

        private void start(PickerFragment fragment) {
            fragment.mimeType = mimeType;
            fragment.emptySelectionText = emptySelectionText;
            activity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, PickerFragment.class.getName()).commitNow();
        }
    }

    /** Starts the system picker when added and removes itself once the result is back. */
    public static class PickerFragment extends Fragment {
        String mimeType;
        String emptySelectionText;
        OnImageSelectedListener single;
        OnMultiImageSelectedListener multi;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null && mimeType != null) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                        .setType(mimeType)
                        .addCategory(Intent.CATEGORY_OPENABLE)
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi != null);
                startActivityForResult(intent, 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<Uri> uris = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            if (uris.isEmpty()) {
                if (emptySelectionText != null && getContext() != null) {
                    Toast.makeText(getContext(), emptySelectionText, Toast.LENGTH_SHORT).show();
                }
            } else if (multi != null) {
                multi.onImagesSelected(uris);
            } else if (single != null) {
                single.onImageSelected(uris.get(0));
            }
        }
    }
}
