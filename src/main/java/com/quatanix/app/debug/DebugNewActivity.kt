/*
 * Builds a developer debug screen as a four-column grid of rows: build info, copyable IDs,
 * environment and router switching, stored feature toggles, URL and QR-code launchers, logout and
 * log tools. buildItems fills an ordered list of DebugNewItemData, and setupRecyclerView hands
 * that same list to DebugItemAdapter. Each row's click lambda changes rows in that list in place,
 * writes preferences or Config, then calls adapter.refresh(). The environment rows find their
 * neighbours by position offsets, so their relative order in buildItems must be kept. All dialogs
 * go through the one DialogBuilderFactory that onCreate creates.
 */
package com.quatanix.app.debug

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.net.NetDownloader
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.http.HWHttpStack
import com.baidu.homework.common.ui.dialog.ActivityDialog
import com.google.gson.Gson
import com.quatanix.app.common.utils.DialogHelper
import com.quatanix.app.user.account.AccountManager
import com.quatanix.app.user.account.UserSessionManager
import com.syronix.airclass.services.ServiceLocator
import com.syronix.airclass.services.`in`.IQrCodeService
import com.syronix.page.activity.CompatTitleActivity
import com.syronix.appfactory.base.BaseApplication
import com.syronix.appfactory.base.Config
import com.syronix.appfactory.common.PreferenceStore
import com.syronix.appfactory.common.utils.UrlRouter
import com.syronix.appfactory.debug.DebugPreferences
import com.syronix.design.dialog.DialogBuilderFactory
import com.syronix.design.dialog.template.callback.SlideBottomCallBack
import com.syronix.design.menu.model.IMenuItem
import com.syronix.design.toast.ToastUtils
import com.syronix.page.activity.debug.DebugHybridActivity
import com.syronix.router.HybridStorage
import com.syronix.router.RouterManager
import com.dradenor.doraemon.tracker.DoraemonTracker
import com.dradenor.permission.PermissionRequester

class DebugNewActivity : CompatTitleActivity() {

    /**
     * The row list, shared by the adapter, the span lookup and the click lambdas, which index into
     * it by adapter position; it is null until buildItems runs.
     */
    private var items: MutableList<DebugNewItemData>? = null
    /**
     * Holds this screen's toggles and inputs under the keys use_https, key_h5_console,
     * key_zyb_tracker, tips, web_url, router_url and edit_router_value.
     */
    private lateinit var prefs: DebugPreferences
    private var recyclerView: RecyclerView? = null
    private lateinit var adapter: DebugItemAdapter
    /**
     * The shared factory that showInputDialog, showRouterContent, showMenu and
     * MenuItemClickListener build and dismiss dialogs with; it is assigned at the end of onCreate,
     * before any row can be clicked.
     */
    private lateinit var dialog: DialogBuilderFactory
    private var tipsItem: DebugNewItemData? = null
    private val token: String = ""

    /**
     * Order matters here: prefs must exist before buildItems reads the toggle states, and
     * buildItems must run before setupRecyclerView, because the adapter and span lookup read the
     * items field.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.partner.ai.R.layout.activity_debug_new)
        setTitleText(getString(com.apm.applog.R.string.app_name))
        prefs = DebugPreferences(this)
        buildItems()
        setupRecyclerView()
        dialog = DialogBuilderFactory()
    }

    private fun buildItems() {
        this.items = ArrayList()
        this.items!!.add(
            DebugNewItemData(
                getString(com.apm.applog.R.string.app_name) + "(" + BaseApplication.getVersionName() + ":" + BaseApplication.getVersionCode() + "@" + BaseApplication.getChannel() + "  (isReleased=" + "true" + "))",
                null,
                false,
                0,
                false,
                false
            )
        )
        // The lambda reads the ad id again at click time, so it copies the current value rather
        // than the text shown in the row.
        this.items!!.add(DebugNewItemData("CUID(点击复制到粘贴板)", BaseApplication.getAdId(), false, 1,
            click = { _, _ -> copyToClipboard("cuid", BaseApplication.getAdId()) }))
        this.items!!.add(DebugNewItemData("UID(点击复制到粘贴板)", UserSessionManager.getPaidId(), false, 1,
            click = { _, _ -> copyToClipboard("uid", UserSessionManager.getPaidId()) }))
        this.items!!.add(DebugNewItemData("请求地理位置", "", false, 1, click = { _, _ -> }))
        this.items!!.add(DebugNewItemData("环境设置(同步设置三峡)", null, false, 0))
        // The title shows the current Env name, and the click opens a bottom menu of every Env.
        // The offsets +1 and +2 in the callback assume that the manual-input row and the router
        // row come right after this row.
        this.items!!.add(
            DebugNewItemData(
                Config.getEnv().name,
                "",
                false,
                1,
                click = fun(item: DebugNewItemData?, position: Int) {
                    // One menu entry per Env constant, in declaration order, so a menu index
                    // matches the constant's ordinal.
                    val list = ArrayList<MenuItem>()
                    for (i in 0 until Config.Env.values().size) {
                        val menuItem = MenuItem()
                        menuItem.setText2(Config.Env.values()[i].name)
                        list.add(menuItem)
                    }
                    showMenu(this, list, object : SlideBottomCallBack {
                        override fun onItemClick(view: View, index: Int) {
                            // If an entry has no text, the ONLINE constant's name is used.
                            val text = list[index].getText ?: Config.Env.ONLINE.name
                            // If Router has no constant with this name, valueOf inside switchEnv
                            // throws after the Env has already been set and saved. The row updates
                            // below are then skipped, and MenuItemClickListener catches the
                            // exception.
                            switchEnv(text)
                            item?.title = text
                            item?.content = Config.getEnv().host
                            // position + 1 is the manual-input row and position + 2 is the router
                            // row; they are refreshed from Config after the switch.
                            items!![position + 1].content = Config.getBaseUrl()
                            items!![position + 2].content = Config.getRouter().url
                            adapter.refresh()
                        }

                        override fun onCancel() {}
                    })
                }
            )
        )
        // Lets a host be typed in, which is stored into the TEMP environment. In the callback,
        // position - 1 is the environment row and position + 1 is the router row.
        this.items!!.add(
            DebugNewItemData(
                "手动输入测试环境",
                Config.getBaseUrl(),
                false,
                1,
                click = fun(item: DebugNewItemData?, position: Int) {
                    showInputDialog("手动输入测试环境", "", item?.content ?: "", object : InputListener {
                        override fun onTextConfirmed(editText: EditText) {
                            // Empty input changes nothing, but showInputDialog still closes the
                            // dialog after this callback returns.
                            if (!TextUtils.isEmpty(editText.text)) {
                                updateTempEnv(editText.text.toString())
                                items!![position - 1].title = Config.getEnv().name
                                items!![position - 1].content = Config.getEnv().host
                                item?.content = Config.getBaseUrl()
                                items!![position + 1].content = Config.getRouter().url
                                adapter.refresh()
                            }
                        }
                    })
                }
            )
        )
        this.items!!.add(DebugNewItemData("路由", Config.getRouter().url, false, 1,
            click = fun(item: DebugNewItemData?, position: Int) {
                copyToClipboard("sanxia", Config.getRouter().url)
            }))
        this.items!!.add(DebugNewItemData("查看生效路由", "", false, 1,
            click = fun(item: DebugNewItemData?, position: Int) {
                showRouterContent()
            }))
        this.items!!.add(DebugNewItemData("开关设置", null, false, 0))
        // The initial checked state is read once, while the list is built, and defaults to true.
        val https = prefs.getBoolean("use_https", true)
        this.items!!.add(
            DebugNewItemData(
                "是否启用HTTPS",
                "启用HTTPS",
                true,
                1,
                https,
                click = fun(item: DebugNewItemData?, position: Int) {
                    // The new state comes from inverting the stored value, not the row's checked
                    // flag, so the preference stays the source of truth.
                    val z = !prefs.getBoolean("use_https", true)
                    prefs.putValue("use_https", z)
                    item?.checked = z
                    adapter.refresh()
                }
            )
        )
        val h5_console_z = prefs.getBoolean("key_h5_console", false)
        this.items!!.add(
            DebugNewItemData(
                "开启H5的console开关",
                "",
                true,
                1,
                h5_console_z,
                click = fun(item: DebugNewItemData?, position: Int) {
                    val z = !prefs.getBoolean("key_h5_console", false)
                    prefs.putValue("key_h5_console", z)
                    item?.checked = z
                    adapter.refresh()
                }
            )
        )
        val key_zyb_tracker = prefs.getBoolean("key_zyb_tracker", false)
        this.items!!.add(
            DebugNewItemData(
                "埋点的测试开关",
                "请求服务端打开",
                true,
                1,
                key_zyb_tracker,
                click = fun(item: DebugNewItemData?, position: Int) {
                    // The stored flag and the checkbox change only after the tracker call gives a
                    // response. On a network error only a toast appears and the previous state
                    // stays.
                    val z = !prefs.getBoolean("key_zyb_tracker", false)
                    DoraemonTracker.setTestLogEnabled(
                        z,
                        object : NetDownloader.NetResponseListener<Boolean>() {
                            override fun onResponse(response: Boolean?) {
                                prefs.putValue("key_zyb_tracker", z)
                                item?.checked = z
                                adapter.refresh()
                            }
                        },
                        object : NetDownloader.NetErrorListener() {
                            override fun onErrorResponse(err: NetError) {
                                ToastUtils.showToast(err.toString())
                            }
                        }
                    )
                }
            )
        )
        val tips = prefs.getBoolean("tips", false)
        tipsItem = DebugNewItemData(
            "是否开启Tips测试",
            "启用tips",
            true,
            1,
            tips,
            click = fun(item: DebugNewItemData?, _: Int) {
                // The flag is inverted, then read back from prefs, so the row and HWHttpStack get
                // the value that was actually stored.
                prefs.putValue("tips", !prefs.getBoolean("tips", false))
                item?.checked = prefs.getBoolean("tips", false)
                HWHttpStack.setTips(item?.checked ?: false)
                adapter.refresh()
            }
        )
        this.items!!.add(tipsItem!!)
        this.items!!.add(DebugNewItemData("端内协议跳转", "(http/zyb)打开hybrid容器, (app)打开原生页面", false, 1,
            click = fun(item: DebugNewItemData?, position: Int) {
                // The last confirmed URL is prefilled. On confirm the text is saved first, even
                // when it is empty, and then opened through UrlRouter.
                var webUrl = prefs.getString("web_url", "")
                showInputDialog("输入您的url", "", webUrl, object : InputListener {
                    override fun onTextConfirmed(editText: EditText) {
                        prefs.putValue("web_url", editText.text.toString())
                        UrlRouter.openUrl(this@DebugNewActivity, editText.text.toString())
                    }
                })
            }))
        this.items!!.add(DebugNewItemData("扫码跳转", "", false, 1,
            click = fun(item: DebugNewItemData?, position: Int) {
                scanQrCode()
            }))
        this.items!!.add(
            DebugNewItemData(
                "Action Test",
                "action测试页",
                false,
                1,
                click = fun(item: DebugNewItemData?, position: Int) {
                    UrlRouter.openUrl(this@DebugNewActivity, "https://www.demo-site.example/action.html")
                }
            )
        )
        this.items!!.add(DebugNewItemData("push", null, false, 0))
        this.items!!.add(
            DebugNewItemData(
                "PUSH测试",
                "",
                false,
                1,
                click = fun(item: DebugNewItemData?, position: Int) {
                    showInputDialog("请输入跳转URL", "", "", object : InputListener {
                        override fun onTextConfirmed(editText: EditText) {

                        }
                    })
                }
            )
        )
        this.items!!.add(
            DebugNewItemData(
                "Token(点击复制到粘贴板)",
                token,
                false,
                1,
                click = fun(item: DebugNewItemData?, position: Int) {
                    copyToClipboard("token", token)
                }
            )
        )
        this.items!!.add(DebugNewItemData("测试环境-登录调试", null, false, 0))
        this.items!!.add(
            DebugNewItemData(
                "退出账号",
                "",
                false,
                1,
                click = fun(item: DebugNewItemData?, position: Int) {
                    // This local dialog hides the dialog field and comes from a new factory. Only
                    // the right button logs out; the left one does nothing.
                    val dialog = DialogBuilderFactory().messageDialog(this)
                    dialog.title("退出账号").leftButton("").rightButton("退出")
                    dialog.setListener(object : ActivityDialog.ButtonClickListener {
                        override fun OnRightButtonClick() {
                            AccountManager.logout(this@DebugNewActivity, null)
                        }

                        override fun OnLeftButtonClick() {}
                    })
                    dialog.show()
                }
            )
        )
        this.items!!.add(DebugNewItemData("埋点", null, false, 0))
        this.items!!.add(DebugNewItemData("分享日志", "", false, 1, false, false, false, { _, _ -> }, 0, 1))
        this.items!!.add(DebugNewItemData("查看日志", "", false, 1, false, false, false,
            fun(item: DebugNewItemData?, position: Int) {
                viewLogs()
            }, 0, 1))
        this.items!!.add(DebugNewItemData("删除日志", "", false, 1, false, false, false,
            fun(item: DebugNewItemData?, position: Int) {
                DialogHelper.showMessageDialog(
                    this@DebugNewActivity,
                    "删除",
                    "是否确认？",
                    "取消",
                    "确认",
                    {},
                    {}
                )
            }, 0, 1))

        this.items!!.add(DebugNewItemData("Hybrid调试页", "", false, 1, false, false, false,
            fun(item: DebugNewItemData?, position: Int) {
                startActivity(DebugHybridActivity.createIntent(this@DebugNewActivity))
            }, 0, 1
        ))

        this.items!!.add(DebugNewItemData("空白页面(输出日志)", "", false, 1, false, false, false,
            fun(item: DebugNewItemData?, position: Int) {
                startActivity(EmptyLogActivity.createIntent(this@DebugNewActivity))
            }, 0, 1
        ))
    }

    /**
     * Asks for the CAMERA permission. Only when it is granted does it start the capture intent
     * from IQrCodeService with request code 1, which onActivityResult handles. A denial is
     * ignored.
     */
    fun scanQrCode() {
        PermissionRequester.request(this, { _ ->
            startActivityForResult(ServiceLocator.getInstance().getService(IQrCodeService::class.java).createCaptureIntent(this), 1)
        }, { _ -> }, Manifest.permission.CAMERA)
    }

    /**
     * form is used both as the clip label and as the start of the toast text; for example, "uid"
     * produces the toast "uid已经复制到粘贴板了！".
     */
    private fun copyToClipboard(form: String, string: String?) {
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText(form, string))
        ToastUtils.showToast(form + "已经复制到粘贴板了！")
    }

    /**
     * str must be the name of both an Env and a Router constant. It sets and saves the env name
     * and host in PreferenceStore, then the router name and URL in prefs, and last asks
     * RouterManager to download that router URL straight away.
     */
    private fun switchEnv(str: String) {
        var env = Config.Env.valueOf(str)
        Config.setEnv(env)
        PreferenceStore.getInstance().putString("env", str)
        PreferenceStore.getInstance().putString("env_content", env.host)

        var r = Config.Router.valueOf(str)
        Config.setRouter(Config.Router.valueOf(str))
        prefs.putValue("router_url", str)
        prefs.putValue("edit_router_value", r.url)

        RouterManager.instance().debugDownloadRouterAtOnce(r.url)
    }

    /**
     * This changes the TEMP enum constants themselves, which are shared by the whole process, and
     * then switches to TEMP. For example, if normalizeUrl(host) returns H, the router URL becomes
     * H/sanxia/module/list?appId=polyspeak&osType=android.
     */
    private fun updateTempEnv(host: String) {
        var env = Config.Env.TEMP
        env.host = host
        var r = Config.Router.TEMP
        r.url = Config.normalizeUrl(host) + "/sanxia/module/list?appId=polyspeak&osType=android"
        switchEnv(env.name)
    }

    private fun setupRecyclerView() {
        recyclerView = findViewById(com.partner.ai.R.id.debug_list_view)
        adapter = DebugItemAdapter(this).apply { setItems(this@DebugNewActivity.items) }

        // The grid has 4 columns. Each row spans its own width value, and a missing row or width
        // falls back to 4, a full line.
        var layoutManager = GridLayoutManager(this, 4)
        recyclerView?.layoutManager = layoutManager
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return this@DebugNewActivity.items?.get(position)?.width ?: 4
            }
        }
        recyclerView?.adapter = adapter
    }

    /**
     * Inflates the shared dialog layout and fills in the hint, the initial value and the title.
     * button2 calls the listener and then dismisses the dialog; button1 only dismisses. The
     * listener gets the EditText itself and reads the text from it.
     */
    private fun showInputDialog(title: String, hint: String, value: String?, listener: InputListener) {
        val view = View.inflate(this, com.partner.ai.R.layout.debug_common_dialog, null)
        val inputEt = view.findViewById<EditText>(com.partner.ai.R.id.iknow_alert_dialog_content_message)
        val titleTv = view.findViewById<TextView>(com.partner.ai.R.id.iknow_alert_dialog_title_text)
        inputEt.hint = hint
        inputEt.setText(value)
        titleTv.text = title
        view.findViewById<View>(com.partner.ai.R.id.iknow_alert_dialog_button2).setOnClickListener {
            listener.onTextConfirmed(inputEt)
            dialog.dismissViewDialog()
        }
        view.findViewById<View>(com.partner.ai.R.id.iknow_alert_dialog_button1)
            .setOnClickListener { dialog.dismissViewDialog() }
        dialog.viewDialog(this).customView(view).show()
    }

    /**
     * Serializes whatever HybridStorage.load() returns to JSON with Gson and shows it in a dialog
     * that can be cancelled.
     */
    private fun showRouterContent() {
        val view = View.inflate(this, com.partner.ai.R.layout.debug_router_content, null)
        val content = view.findViewById<TextView>(com.partner.ai.R.id.router_content)
        content.text = Gson().toJson(HybridStorage.load())

        dialog.viewDialog(this).customView(view).cancelable(true).show()
    }

    /**
     * @param context 上下文
     * @param items   要显示的条目文字
     * @param callBack 下边滑出菜单点击事件的回调
     */
    private fun showMenu(context: Activity, items: MutableList<out IMenuItem?>, callBack: SlideBottomCallBack) {
        // The caller's callback is wrapped in MenuItemClickListener, so the menu is closed after a
        // pick or a cancel.
        dialog.createSlideBottomList(context)
            .setCancelText("取消")
            .setCallback(MenuItemClickListener(callBack, this))
            .setItems(items)
            .build()
    }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // FLAG_ACTIVITY_NEW_TASK lets the screen start from a context that is not an Activity.
            // A null context starts nothing.
            val intent = Intent(context, DebugNewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        }
    }

    /**
     * The menu entry for the environment picker. Its text is set through setText2 and read back
     * through getText. The itemId is always 0, and the entry has no child data.
     */
    inner class MenuItem : IMenuItem {
        private var text: String? = null
        fun setText2(c: String?) {
            this.text = c
        }

        val getText: String?
            get() {
                return text
            }
        private var itemId = 0
        private var selected = false

        override fun getItemId(): Int {
            return itemId
        }

        override fun getItemText(): String {
            // Throws if setText2 was never called with a non-null value.
            return text!!
        }

        override fun getItemSelected(): Boolean {
            return selected
        }

        override fun setItemSelected(c: Boolean) {
            this.selected = c
        }

        override fun getIItemData(): MutableList<IMenuItem>? {
            return null
        }
    }

    /**
     * Holds the activity so it can reach the shared dialog field. If the wrapped callback throws
     * IllegalArgumentException, the dismiss is skipped, the menu stays open and a toast is shown
     * instead.
     */
    private class MenuItemClickListener(
        private val callback: SlideBottomCallBack?,
        private val activity: DebugNewActivity
    ) :
        SlideBottomCallBack {

        override fun onItemClick(view: View, position: Int) {
            try {
                callback?.onItemClick(view, position)
                activity.dialog.dismissDialog()
            } catch (e: IllegalArgumentException) {
                ToastUtils.showToast("没有对应的环境配置")
            }
        }

        override fun onCancel() {
            activity.dialog.dismissDialog()
        }
    }

    interface InputListener {
        fun onTextConfirmed(editText: EditText)
    }

    /**
     * Request code 1 comes from scanQrCode and needs RESULT_OK; data is then dereferenced with !!.
     * Code 111 accepts any result code but only non-null data. In both cases a non-empty BARCODE
     * extra is opened through UrlRouter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                data!!.getStringExtra("BARCODE")?.let {
                    if (!TextUtils.isEmpty(it)) {
                        UrlRouter.openUrl(this@DebugNewActivity, it)
                    }
                }
            }
        } else if (requestCode == 111) {
            if (data != null) {
                data.getStringExtra("BARCODE")?.let {
                    if (!TextUtils.isEmpty(it)) {
                        UrlRouter.openUrl(this@DebugNewActivity, it)
                    }
                }
            }

        }
    }

    private fun viewLogs() {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }
}
