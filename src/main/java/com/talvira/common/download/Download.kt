/*
 * Parcelable carrier of one download's state: progress, byte counts, source URL and save path.
 */
package com.talvira.common.download

import android.os.Parcel
import android.os.Parcelable

class Download() : Parcelable {
    var progress: Int = 0//当前进度
    var currentFileSize: Long = 0//当前下载的大小
    var totalFileSize: Long = 0//文件总大小
    var downloadUrl: String? = null//下载地址
    var savePath :String? = null//保存地址

    override fun describeContents(): Int {
        return 0

    }

    /**
     * Writes Int, Long, Long, String, String. The parcel constructor must read in exactly this
     * order, or every later field shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.progress)
        dest.writeLong(this.currentFileSize)
        dest.writeLong(this.totalFileSize)
        dest.writeString(this.downloadUrl)
        dest.writeString(this.savePath)
    }

    /**
     * Mirrors writeToParcel field by field; the strings may come back null, matching the nullable
     * properties.
     */
    protected constructor(parcel: Parcel) : this() {
        this.progress = parcel.readInt()
        this.currentFileSize = parcel.readLong()
        this.totalFileSize = parcel.readLong()
        this.downloadUrl = parcel.readString()
        this.savePath = parcel.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Download> = object : Parcelable.Creator<Download> {
            override fun createFromParcel(source: Parcel): Download {
                return Download(source)
            }

            override fun newArray(size: Int): Array<Download?> {
                return arrayOfNulls<Download>(size)
            }
        }
    }
}
