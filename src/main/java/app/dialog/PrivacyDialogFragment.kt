/*
 * Shows a privacy prompt whose title, content, tip text and actions all come from config.
 * onViewCreated joins five tip parts into one string and makes the second and fourth parts links
 * that call the two link callbacks. The cancel and done buttons call onCancel and onDone. Back
 * presses and outside touches are turned off, so closing the dialog is left to the code in those
 * callbacks. config is cleared on dismissal.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import com.wt.airfun.R

class PrivacyDialogFragment : DialogFragment() {

  var config: DialogConfig? = null
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
  ): View? {
    return inflater.inflate(R.layout.dialog_privacy, container, false)
  }

  @SuppressLint("NewApi")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // tipParts must supply at least five strings, because indexes 0 to 4 are read next.
    val privacyTipArray = config?.tipParts?.invoke() ?: emptyArray()
    val str0 = privacyTipArray[0]
    val str1 = privacyTipArray[1]
    val str2 = privacyTipArray[2]
    val str3 = privacyTipArray[3]
    val str4 = privacyTipArray[4]
    val tipStr = str0+str1+str2+str3+str4
    val spannableString = SpannableStringBuilder(tipStr)
    val clickSpan: ClickableSpan = object : ClickableSpan() {
      override fun onClick(view: View) = config?.onFirstLinkClick?.invoke() ?: Unit
      override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = requireContext().resources.getColor(R.color.default_blue)
        ds.isUnderlineText = false
        ds.clearShadowLayer()
      }
    }
    val clickSpan1: ClickableSpan = object : ClickableSpan() {
      override fun onClick(view: View) = config?.onSecondLinkClick?.invoke() ?: Unit
      override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = requireContext().resources.getColor(R.color.default_blue)
        ds.isUnderlineText = false
        ds.clearShadowLayer()
      }
    }
    // For parts of lengths 3, 4, 2, 5 and 1, the first link covers characters 3 until 7 and the
    // second covers 9 until 14.
    spannableString.setSpan(clickSpan, str0.length, str0.length + str1.length,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannableString.setSpan(clickSpan1,
      str0.length + str1.length + str2.length,
      (str0.length + str1.length + str2.length + str3.length),
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    view.findViewById<TextView>(R.id.tv_title)?.text = config?.title?.invoke()
    view.findViewById<TextView>(R.id.tv_tip)?.text = spannableString
    // LinkMovementMethod passes taps on to the clickable spans; without it their onClick would not
    // run.
    view.findViewById<TextView>(R.id.tv_tip)?.movementMethod = LinkMovementMethod()
    view.findViewById<TextView>(R.id.tv_content)?.text = config?.content?.invoke()
    view.findViewById<View>(R.id.btn_cancel).setOnClickListener { config?.onCancel?.invoke() }
    view.findViewById<View>(R.id.btn_done).setOnClickListener { config?.onDone?.invoke() }
    val nestedScrollView = view.findViewById<NestedScrollView>(R.id.scroll)
    // The scroll view is optional in the layout, and no scroll listener is set when it is absent.
    if (nestedScrollView == null) return
    nestedScrollView.setOnScrollChangeListener(
      ScrollChangeListener(view, nestedScrollView))
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.setCanceledOnTouchOutside(false)
    // Both the fragment flag and the dialog flag are set to false, so neither back presses nor
    // outside touches close the dialog.
    isCancelable = false
    dialog.setCancelable(false)
    return dialog
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_FRAME, R.style.transparentDialogTheme)
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // Clears config so the caller's lambdas are not held after dismissal; it has to be set again
    // before the view is created anew.
    config = null
  }

  companion object {
    const val DEFAULT_STYLE = STYLE_NORMAL
  }
}
