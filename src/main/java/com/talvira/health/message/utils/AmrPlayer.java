package com.talvira.health.message.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.message.api.MessageRequest;

import java.io.IOException;

import rx.Subscriber;

/**
 * Plays a consultation's voice record: asks the server for the record's voice address
 * (doctor/consulting/getVoice) and streams it. Playing another record stops the current one.
 */
public class AmrPlayer {
    private final Context mContext;
    private MediaPlayer mPlayer;

    /**
     * Keeps the context only; nothing is read from it until a record plays.
     */
    public AmrPlayer(Context context) {
        mContext = context;
    }

    public void playWithRecordId(String recordId) {
        MessageRequest.messageApi().getConsultVoice(recordId)
                .compose(RxSchedulersHelper.<String>handleResult())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(String url) {
                        play(url);
                    }
                });
    }

    private void play(String url) {
        stop();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(url);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stop();
        }
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
