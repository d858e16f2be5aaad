/*
 * Lets the user create a post of type video, image or text, chosen with a spinner whose positions
 * are 0, 1 and 2. Changing the type drops any files already picked and hides the upload card for
 * text. The upload card opens the picker that matches the type, and the picked URIs are kept in
 * mCurrentUri. The post button calls uploadPost only when a file has been picked for video or
 * image, or when the description is not empty for text. uploadPost sends the type, the description
 * and the URIs. On success it shows a toast, hides the keyboard and closes the screen.
 */
package com.lanratia.android.user_interface.post.add

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.cardview.widget.CardView

import com.lanratia.android.R
import com.lanratia.android.database.entity.PostResponseModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.listiner.CommonCallBack
import com.lanratia.android.utilities.multiImagePicker
import com.lanratia.android.utilities.multiVideoPicker
import com.lanratia.android.views.XButton
import com.lanratia.android.views.XEditText
import com.lanratia.android.views.XTextView
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

class AddPostActivity : BaseAppCompatActivity() {

    /**
     * Holds the URIs from the latest picker result. It is reset to null whenever the upload type
     * changes, so files picked for one type are never sent under another.
     */
    private var mCurrentUri: List<Uri>? = null

    private var mainTypeSpinnerAdapter: SpinnerAdapter? = null
    private var subTypeSpinnerAdapter: SpinnerAdapter? = null
    /**
     * Assigned in onCreate before the spinner is wired up.
     */
    private lateinit var uploadTypeSpinnerAdapter: SpinnerAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_post)
        setUpToolbar()
        updateToolbar(getString(R.string.title_add_post))
        uploadTypeSpinnerAdapter = SpinnerAdapter(mActivity, R.layout.item_layout_spinner)
        // The order in which items are added fixes the positions: 0 video, 1 image, 2 text. The
        // position checks in onItemSelected, the post button, uploadPost and openPopupLoadPicker
        // all depend on this order.
        uploadTypeSpinnerAdapter.addItem(getString(R.string.title_video))
        uploadTypeSpinnerAdapter.addItem(getString(R.string.title_image))
        uploadTypeSpinnerAdapter.addItem(getString(R.string.title_text))
        findViewById<AppCompatSpinner>(R.id.spSelectUploadType).adapter = uploadTypeSpinnerAdapter
        findViewById<AppCompatSpinner>(R.id.spSelectUploadType).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Also runs for the spinner's initial selection, when nothing has been picked
                    // yet.
                    mCurrentUri = null
                    findViewById<XTextView>(R.id.tvFileSelected).text = ""
                    // Text posts need no file, so the upload button is hidden
                    if (position == 2) {
                        findViewById<CardView>(R.id.btn_upload).visibility = View.GONE
                    } else {
                        findViewById<CardView>(R.id.btn_upload).visibility = View.VISIBLE
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        // The card is visible only for positions 0 and 1, which are the types openPopupLoadPicker
        // handles.
        findViewById<CardView>(R.id.btn_upload).setOnClickListener {
            openPopupLoadPicker()
        }
        // Video and image posts need a picked file, while text posts need a non-empty description.
        // For example, a text post whose description is only spaces trims to empty, so nothing is
        // uploaded.
        findViewById<XButton>(R.id.btn_post).setOnClickListener {
            if (mCurrentUri == null && findViewById<AppCompatSpinner>(R.id.spSelectUploadType).selectedItemPosition != 2) {
            } else if (findViewById<AppCompatSpinner>(R.id.spSelectUploadType).selectedItemPosition == 2 && getDescription().isEmpty()) {
            } else {
                uploadPost()
            }
        }
    }

    private fun uploadPost() {
        // Any position outside 0 to 2 falls back to "IMAGE".
        val postType = when (findViewById<AppCompatSpinner>(R.id.spSelectUploadType).selectedItemPosition) {
            0 -> "VIDEO"
            1 -> "IMAGE"
            2 -> "TEXT"
            else -> "IMAGE"
        }
        // For a text post mCurrentUri is null, because changing to text cleared it and the upload
        // card that opens the pickers is hidden.
        object :
            CallApiHelper<PostResponseModel>(
                mActivity,
                WebServiceHelper.addPostCall(
                    mActivity,
                    postType,
                    getDescription(),
                    mCurrentUri
                )
            ) {
            override fun successResponse(
                data: PostResponseModel?,
                response: BaseResponse<PostResponseModel>
            ) {
                super.successResponse(data, response)
                toast(getString(R.string.title_success_fully_uploaded))
                // The keyboard is hidden before finish() so that the keyboard opened for the
                // description does not stay up as the screen closes.
                Helper.hideEditTextKeyboard(mActivity, findViewById<XEditText>(R.id.edtDescription))
                finish()
            }
        }.execute()
    }

    private fun getDescription(): String {
        // Trimming makes a description of only whitespace count as empty in the post check, and
        // strips the padding from what is sent.
        return findViewById<XEditText>(R.id.edtDescription).text.toString().trim()
    }

    private fun openPopupLoadPicker() {
        // Position 2 has no branch; its upload card is hidden, so it does not reach here from the
        // card.
        when (findViewById<AppCompatSpinner>(R.id.spSelectUploadType).selectedItemPosition) {
            0 -> {
                multiVideoPicker(
                    object : CommonCallBack<List<Uri>> {
                        override fun success(message: String, data: List<Uri>?) {
                            // A null result keeps the previous selection and label; a non-null
                            // list replaces the previous one.
                            data?.let {
                                findViewById<XTextView>(R.id.tvFileSelected).text =
                                    it.size.toString() + " " + getString(R.string.title_one_file_selected)
                                mCurrentUri = it
                            }
                        }

                        override fun fail(message: String, code: Int?) {
                        }
                    }
                )
            }
            1 -> {
                // Works like the video branch, but uses the image picker.
                multiImagePicker(
                    object : CommonCallBack<List<Uri>> {
                        override fun success(message: String, data: List<Uri>?) {
                            data?.let {
                                findViewById<XTextView>(R.id.tvFileSelected).text =
                                    it.size.toString() + " " + getString(R.string.title_one_file_selected)
                                mCurrentUri = it
                            }
                        }

                        override fun fail(message: String, code: Int?) {
                        }
                    }
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

}
