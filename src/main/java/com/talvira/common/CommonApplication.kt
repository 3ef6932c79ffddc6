/*
 * Application entry that does its full setup only in the process named com.talvira.health: it
 * tracks the current activity, picks a network config, starts every module and opens the database.
 * In any other process only the logger is set up here. Modules sit in a process-wide companion
 * list, filled directly or by class name, and each gets onCreate in the order it was added. An
 * AppExitModel event on RxBus drives shutdown: finish, then onTerminate, which destroys the
 * modules, clears the database and exits the process.
 */
package com.talvira.common

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import com.talvira.common.config.network.BetaNetworkConfig
import com.talvira.common.config.network.BuildType
import com.talvira.common.config.network.DebugNetworkConfig
import com.talvira.common.config.network.HealthActivityLifecycleCallbacks
import com.talvira.common.config.network.ReleaseNetworkConfig
import com.talvira.common.db.DatabaseConfig
import com.talvira.common.db.DatabaseManager
import com.talvira.common.model.AppExitModel
import com.talvira.common.router.IModule
import com.talvira.common.router.Router
import com.talvira.common.storage.Storage
import com.talvira.framework.BaseApp
import com.talvira.framework.config.Configuration
import com.talvira.framework.network.Network
import com.talvira.framework.rx.RxBus
import com.orhanobut.logger.Logger
import rx.functions.Action1

/**
 * Only the main process named "com.talvira.health" sets up modules, network config and the
 * database.
 */
open class CommonApplication : BaseApp() {
    companion object {
        /**
         * Nothing stops duplicates: adding the same module twice calls its onCreate and onDestroy
         * twice.
         */
        val mModules: MutableList<IModule> = mutableListOf()
        fun addModule(module: IModule) {
            mModules.add(module)
        }
        fun addModule(clazz: String) {
            // The class needs a public no-argument constructor. A missing class, a failing
            // constructor or a class that is not an IModule is printed and skipped, so startup
            // goes on without that module; the cast throws inside the try, so it is caught too.
            try {
                val o = Class.forName(clazz).newInstance()
                addModule(o as IModule)
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private val activityLifecycleCallbacks = HealthActivityLifecycleCallbacks()

    //当前Activity
    fun currentActivity(): Activity? {
        // Null whenever the callbacks' weak reference holds no activity.
        return activityLifecycleCallbacks.activityWeakReference.get()
    }

    override fun onCreate() {
        super.onCreate()
        Logger.init("Talvira")
        // A null process name (no process list, or no entry with this pid) also fails this check,
        // so all setup below is skipped.
        if (getProcessName(this) == "com.talvira.health") {
            registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
            setupNetworkConfig()
            // The returned subscription is never kept or unsubscribed, so it lasts until
            // onTerminate ends the process.
            RxBus.getDefault().toObservable(AppExitModel::class.java).subscribe(
                object : Action1<AppExitModel?> {
                    override fun call(it: AppExitModel?) {
                        finish()
                        onTerminate()
                    }
                }
            )

            //添加Modules
            addModule(CommonModule())
            addModule("com.talvira.health.mobileclinic.MobileClinicModule")
            addModule("com.talvira.health.patient.PatientModule")
            addModule("com.talvira.personcenter.PersonCenterModule")
            addModule("com.talvira.health.AppModule")
            addModule("com.talvira.health.medicalrecord.MedicalRecordModule")
            addModule("com.talvira.health.circle.CircleModule")
            addModule("com.talvira.health.message.MessageModule")
            // Modules start in insertion order, CommonModule first. Router and Storage are printed
            // only after this, so the output includes what the modules registered.
            mModules.forEach { module -> module.onCreate(this)}
            Router.printDes()
            Storage.print()
            //注册数据库
            DatabaseManager.register(DatabaseConfig::class.java)
            DatabaseManager.init(this)

        }
    }

    private fun getProcessName(context: Context): String? {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Looks for the entry whose pid is this process; returns null when the list is unavailable
        // or no entry matches.
        val runningApps = am.runningAppProcesses ?: return null
        for (proInfo in runningApps) {
            if (proInfo.pid == android.os.Process.myPid()) {
                if (proInfo.processName != null) {
                    return proInfo.processName
                }
            }
        }
        return null
    }

    private fun setupNetworkConfig() {
        // Any value other than RELEASE, BETA or DEBUG sets no network config here.
        when (buildType()) {
            BuildType.RELEASE -> Configuration.networkConfig = ReleaseNetworkConfig()
            BuildType.BETA -> Configuration.networkConfig = BetaNetworkConfig()
            BuildType.DEBUG -> Configuration.networkConfig = DebugNetworkConfig()
        }
        Network.clean()
    }

    override fun finish() {
        super.finish()
    }

    override fun onTerminate() {
        clear()
        super.onTerminate()
        // Order matters: modules and database are cleared first, because System.exit(0) ends the
        // process and nothing after it runs.
        System.exit(0)
    }

    /**
     * Destroys modules in the order they were added, then clears the database; the module list
     * itself is not emptied.
     */
    fun clear() {
        mModules.forEach { module -> module.onDestroy()}
        //销毁数据库
        DatabaseManager.clear()
    }

}
