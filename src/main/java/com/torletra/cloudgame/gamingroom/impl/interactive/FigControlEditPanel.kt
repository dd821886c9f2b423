/*
 * Edit panel for one on-screen game control: it shows the control's name, pressed action, size and
 * type-specific entries, and forwards each user edit to FigConfigTransfer, keyed by mControlTag,
 * together with a report event. The panel registers itself with FigConfigTransfer when attached to
 * a window and clears that registration when detached. In between, onControlEdit loads a control
 * into the widgets, and the widget listeners send changes back. Size is held twice, as a 0..1000
 * seek bar and a 0..100 number input, and the two are kept in step without echoing updates back
 * and forth.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigEditConfigReportManger.CustomOption
import com.torletra.cloudgame.gamingroom.impl.utils.FigSystemUiUtils
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.YYT.CGClientGameControl

import kotlin.math.roundToInt

class FigControlEditPanel : ConstraintLayout,
  FigConfigTransfer.FigControlEditTransfer {

  companion object {
    /**
     * Seek bar resolution: progress 0..1000 is turned into a scale by scaleFromProgress.
     */
    private const val SCALE_SEEK_MAX = 1000
    /**
     * Divisor between seek progress and the number input, so the input shows progress / 10, giving
     * a range of 0..100.
     */
    private const val SCALE_INPUT_MAX = 10
    /**
     * Display width/height ratio at or above this value selects fig_control_edit_panel2 and the
     * small-screen visibility rules.
     */
    const val SCREEN_RATIO_LIMIT = 0.5f
  }

  /**
   * Tag of the control being edited, or -1 until onControlEdit runs; every FigConfigTransfer call
   * from this panel passes it.
   */
  private var mControlTag: Long = -1L
  private var mControlName: EditText? = null
  private var mControlNameListener: TextChangeListener? = null
  private var mControlClickTo: RadioGroup? = null
  private var mControlSizeInput: TextView? = null
  internal var mControlSize: SeekBar? = null

  private var mControlCombo: TextView? = null
  private var mControlGroup: TextView? = null
  private var mControlIcon: TextView? = null

  private var mIsSmallScreen = false

  /**
   * Null until onControlEdit; delete, size and name-hint handling do nothing while it is null.
   */
  private var mControl: CGClientGameControl? = null

  /**
   * Forwards name edits only while mNotify is true, and the focus listener sets it only when the
   * name field has focus, so text set in code while the field is unfocused is not sent back.
   */
  class TextChangeListener : TextWatcher {
    var mControlTag: Long = -1L
    var mNotify = false

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      if (!mNotify) return
      FigConfigTransfer.onControlNameChanged(mControlTag, s.toString())
      FigEditConfigReportManger.reportGameCustomOptionEvent(CustomOption.EDIT_KEYBOARD_TITLE, "")
    }
  }

  constructor(context: Context) : super(context) {
    initView()
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    initView()
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    initView()
  }

  private fun initView() {
    // The panel starts hidden; nothing in this class makes it visible.
    visibility = View.GONE
    val ratio =
      FigSystemUiUtils.getDisplayWidth() * 1.0f / FigSystemUiUtils.getDisplayHeight()
    // Example: a 1080x2340 display gives 0.46, which selects the standard layout; 2340x1080 gives
    // 2.17, which selects panel2.
    mIsSmallScreen = ratio >= SCREEN_RATIO_LIMIT
    if (mIsSmallScreen) {
      LayoutInflater.from(context).inflate(R.layout.fig_control_edit_panel2, this, true)
    } else {
      LayoutInflater.from(context).inflate(R.layout.fig_control_edit_panel, this, true)
    }

    mControlName = findViewById(R.id.control_name)
    mControlNameListener = TextChangeListener()
    mControlName?.addTextChangedListener(mControlNameListener)
    // For a control with no display text, the hint is cleared while the user types and the default
    // hint comes back when focus leaves.
    mControlName?.onFocusChangeListener =
      OnFocusChangeListener { _, hasFocus: Boolean ->
        mControlNameListener?.mNotify = hasFocus
        mControl?.let {
          if (it.sDisplayText.isNullOrEmpty()) {
            if (hasFocus) {
              mControlName?.hint = ""
            } else {
              mControlName?.setHint(R.string.fig_control_name_default)
            }
          }
        }
      }

    mControlClickTo = findViewById(R.id.control_click_to_rg)
    mControlSizeInput = findViewById(R.id.control_size_input)
    mControlSizeInput?.let { view ->
      (view as EditText)
      view.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(seq: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(seq: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
          editable?.apply {
            if (isNotEmpty()) {
              val value = toString().toIntOrNull()
              value?.let {
                // Numbers above 100 become "100" and negative ones become "0", with the cursor at
                // the end. Setting the text fires this watcher again with the clamped value.
                if (value > SCALE_SEEK_MAX / SCALE_INPUT_MAX) {
                  view.setText((SCALE_SEEK_MAX / SCALE_INPUT_MAX).toString())
                  view.setSelection(3)
                } else if (value < 0) {
                  view.setText("0")
                  view.setSelection(1)
                } else if (mControlSize?.progress?.div(SCALE_INPUT_MAX) != value) {
                  mControlSize?.apply {
                    progress = value * SCALE_INPUT_MAX
                  }
                  updateControlScale(value * SCALE_INPUT_MAX)
                }
              }
            }
          }
        }
      })
      // If the field is left empty, leaving it restores the number from the seek bar, or "0" when
      // there is no seek bar.
      view.onFocusChangeListener =
        OnFocusChangeListener { _, hasFocus: Boolean ->
          if (!hasFocus && TextUtils.isEmpty(view.getText().toString())) {
            val progress = mControlSize?.progress
            if (progress == null) {
              view.setText("0")
            } else {
              val strTemp: String = "${progress / SCALE_INPUT_MAX}"
              view.setText(strTemp)
            }
          }
        }
    }

    mControlSize = findViewById(R.id.control_size)
    mControlSize?.max = SCALE_SEEK_MAX
    mControlSize?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(bar: SeekBar?, progress: Int, byUser: Boolean) {
        // Progress set in code (from the text input or onControlEdit) is ignored, so only drags
        // update the input and the scale.
        if (!byUser) {
          return
        }
        mControlSizeInput?.let { view ->
          view.setText("${progress / SCALE_INPUT_MAX}")
        }
        // Example: progress 555 writes "55" to the input and sends a scale of 1.8875.
        updateControlScale(progress)
      }

      override fun onStartTrackingTouch(seekBar: SeekBar?) {
      }

      override fun onStopTrackingTouch(seekBar: SeekBar?) {
      }
    })

    // Type 5 is deleted only after the dialog on the top activity is confirmed; other types are
    // deleted at once. The DELETE report is sent on every click, even when the dialog is cancelled
    // or no control is loaded.
    findViewById<View>(R.id.delete_control).setOnClickListener {
      mControl?.let {
        // 5: combination key, deleted only after confirmation
        if (it.iControlType == 5) {
          CustomAlertView.Builder(FigLifecycleManager.gStack.topActivity())
            .setMessage2("确定要删除组合按键?").setPositive3("确定").setNegative3("取消")
            .setOnClickListener2 { dialog, which ->
              dialog.dismiss()
              if (which == DialogInterface.BUTTON_POSITIVE) {
                ToastUtil.showShort("已删除组合按键")
                FigConfigTransfer.onControlDelete(mControlTag, false)
              }
            }.buildAndShow()
        } else {
          FigConfigTransfer.onControlDelete(mControlTag, false)
        }
      }
      FigEditConfigReportManger.reportGameCustomOptionEvent(CustomOption.DELETE, "")
    }

    mControlIcon = findViewById(R.id.control_icon_tv)
    mControlIcon?.setOnClickListener {
      FigLogManager.info("FigControlEditPanel", "编辑图标 入口进入")
      // Passes the parent view of the icon entry, the current control (which may be null) and the
      // tag.
      FigConfigTransfer.onIconEditShow(it.parent as View, mControl, mControlTag)
      FigEditConfigReportManger.reportGameCustomOptionEvent(CustomOption.EDIT_ICON, "")
    }
    mControlGroup = findViewById(R.id.control_group_tv)
    mControlGroup?.setOnClickListener {
      FigLogManager.info("FigControlEditPanel", "编辑轮盘按键 入口进入")
      // 6: roulette board
      FigConfigTransfer.onShowBoard(6, mControl, mControlTag)
      FigEditConfigReportManger.reportGameCustomOptionEvent(CustomOption.EDIT_ROULETTE, "")
    }
    mControlCombo = findViewById(R.id.control_combo)
    mControlCombo?.setOnClickListener {
      FigLogManager.info("FigControlEditPanel", "编辑组合按键 入口进入")
      // 5: combination board
      FigConfigTransfer.onShowBoard(5, mControl)
      FigEditConfigReportManger.reportGameCustomOptionEvent(CustomOption.EDIT_COMBINATION, "")
    }
  }


  // Maps seek progress 0..SCALE_SEEK_MAX to a scale of 0.5..3.0
  private fun scaleFromProgress(progress: Int): Float {
    // Examples: progress 0 gives 0.5, 400 gives 1.5, and 1000 gives 3.0.
    return (progress / SCALE_SEEK_MAX.toFloat()) * 2.5f + 0.5f
  }

  /**
   * Inverse of scaleFromProgress, rounded and clamped. Examples: 1.0 gives 200, 4.0 gives 1400 and
   * is clamped to 1000, and 0.3 gives -80 and is clamped to 0.
   */
  private fun progressFromScale(scale: Float): Int {
    return (((scale - 0.5f) / 2.5f) * SCALE_SEEK_MAX).roundToInt()
      .coerceIn(0, SCALE_SEEK_MAX)
  }

  /**
   * Called by both size widgets. It converts progress to a scale, sends it with the current tag
   * and reports it as a string, but only while a control is loaded.
   */
  internal fun updateControlScale(progress: Int) {
    mControl?.let {
      val scale = scaleFromProgress(progress)
      FigConfigTransfer.onControlSizeChanged(mControlTag, scale)
      FigEditConfigReportManger.reportGameCustomOptionEvent(CustomOption.KEYBOARD_SIZE, scale.toString())
    }
  }

  /**
   * Returns -1 until a control has been loaded.
   */
  override fun getControlTag(): Long {
    return mControlTag
  }


  override fun onControlEdit(
    control: CGClientGameControl?,
    tag: Long,
    scaleFactor: Float,
    canEditText: Boolean
  ) {
    mControl = control
    mControlTag = tag
    // The listener's tag is updated before the name text is set, so any notification carries the
    // new tag.
    mControlNameListener?.mControlTag = tag
    mControl?.let {
      if (it.sDisplayText.isNullOrEmpty()) {
        if (mControlName?.hasFocus() == true) {
          mControlName?.hint = ""
        } else {
          mControlName?.setHint(R.string.fig_control_name_default)
        }
        mControlName?.setText("")
      } else {
        mControlName?.hint = ""
        mControlName?.setText(it.sDisplayText)
      }

      // The listener is removed before check() so the programmatic selection is not reported as a
      // user change, and it is reattached afterwards.
      mControlClickTo?.setOnCheckedChangeListener(null)
      // pressed action: 0 bounce, 1 lock, 2 move
      when (it.iPressedAction) {
        1 -> mControlClickTo?.check(R.id.control_click_to_lock)
        2 -> mControlClickTo?.check(R.id.control_click_to_move)
        else -> mControlClickTo?.check(R.id.control_click_to_up)
      }
      // Maps each radio id back to its action code: move is 2, bounce is 0 and lock is 1.
      mControlClickTo?.setOnCheckedChangeListener { _, checkedId ->
        run {
          if (checkedId == R.id.control_click_to_move) {
            FigConfigTransfer.onPressedActionChanged(
              mControlTag,
              2
            )
            FigEditConfigReportManger.reportGameCustomOptionEvent(CustomOption.MOVE, "")
          } else if (checkedId == R.id.control_click_to_up) {
            FigConfigTransfer.onPressedActionChanged(
              mControlTag,
              0
            )
            FigEditConfigReportManger.reportGameCustomOptionEvent(CustomOption.BOUNCE, "")
          } else if (checkedId == R.id.control_click_to_lock) {
            FigConfigTransfer.onPressedActionChanged(
              mControlTag,
              1
            )
            FigEditConfigReportManger.reportGameCustomOptionEvent(CustomOption.LOCK, "")
          }
        }
      }
      // Example: scaleFactor 1.5 gives progress 400 and input "40". The input watcher then sees
      // 400 / 10 == 40 and sends no update.
      var data = progressFromScale(scaleFactor)
      mControlSize?.progress = data
      mControlSizeInput?.apply { text = "${data / 10}" }
      // Types 5 and 6 show the name and icon and differ only in combo versus group. Types 2, 4, 7,
      // 8 and 9 hide everything but size. The pressed-action group is GONE on the small-screen
      // layout but only INVISIBLE on the other, so it still keeps its space there.
      when (it.iControlType) {
        5 -> {
          mControlName?.visibility = View.VISIBLE
          mControlClickTo?.visibility = if (mIsSmallScreen) View.GONE else View.INVISIBLE
          // show combo, hide group
          mControlCombo?.visibility = View.VISIBLE
          mControlGroup?.visibility = View.GONE
          mControlIcon?.visibility = View.VISIBLE
        }
        6 -> {
          mControlName?.visibility = View.VISIBLE
          mControlClickTo?.visibility = if (mIsSmallScreen) View.GONE else View.INVISIBLE
          // hide combo, show group
          mControlCombo?.visibility = View.GONE
          mControlGroup?.visibility = View.VISIBLE
          mControlIcon?.visibility = View.VISIBLE
        }
        2,
        4,
        7,
        8,
        9 -> {
          mControlName?.visibility = View.GONE
          mControlClickTo?.visibility = if (mIsSmallScreen) View.GONE else View.INVISIBLE
          // hide combo, group, tool icon
          mControlCombo?.visibility = View.GONE
          mControlGroup?.visibility = View.GONE
          mControlIcon?.visibility = View.GONE
        }
        else -> {
          mControlName?.visibility = View.VISIBLE
          mControlClickTo?.visibility = View.VISIBLE
          mControlCombo?.visibility = View.GONE
          mControlGroup?.visibility = View.GONE
          mControlIcon?.visibility = View.VISIBLE
        }
      }
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    FigConfigTransfer.registerFigControlEditTransfer(this)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Passing null clears the registration.
    FigConfigTransfer.registerFigControlEditTransfer(null)
  }
}
