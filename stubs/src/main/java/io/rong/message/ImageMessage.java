package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Stand-in for the io.rong IM SDK's ImageMessage: a thumbnail, the local picture and, once
 * uploaded, its remote address.
 */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private String extra;

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        return message;
    }

    public ImageMessage() {
    }

    /**
     * Undecodable bytes throw IllegalArgumentException in this stub, while the SDK's decoding
     * constructors log the JSONException and return the message with its fields left unset.
     */
    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF8));
            thumUri = uri(json, "thumUri");
            localUri = uri(json, "localUri");
            remoteUri = uri(json, "imageUri");
            extra = json.has("extra") ? json.optString("extra") : null;
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Uri uri(JSONObject json, String key) {
        return json.has(key) ? Uri.parse(json.optString(key)) : null;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("thumUri", thumUri == null ? null : thumUri.toString());
            json.putOpt("localUri", localUri == null ? null : localUri.toString());
            json.putOpt("imageUri", remoteUri == null ? null : remoteUri.toString());
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            // A JSONException throws IllegalStateException in this stub, where the SDK's encode()
            // logs it and still returns the bytes of whatever JSON was built.
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(UTF8);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumUri == null ? null : thumUri.toString());
        dest.writeString(localUri == null ? null : localUri.toString());
        dest.writeString(remoteUri == null ? null : remoteUri.toString());
        dest.writeString(extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    protected ImageMessage(Parcel in) {
        thumUri = parse(in.readString());
        localUri = parse(in.readString());
        remoteUri = parse(in.readString());
        extra = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    private static Uri parse(String s) {
        return s == null ? null : Uri.parse(s);
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
