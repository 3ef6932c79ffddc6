/*
 * Presenter for a consultation chat screen that turns view requests into calls on the message API
 * and reports the results back to the view held in mView. Each request is an RxJava chain composed
 * with RxSchedulersHelper.handleResult and ends in a Subscriber that shows errors, dismisses
 * progress or passes the returned entity to a view callback. Doctor cards and prescriptions built
 * by the server are then pushed into a private RongIM conversation. Text and voice messages
 * already sent in the IM are also reported to the server. To send an image, acquireImage writes a
 * full-size and a thumbnail JPEG into the cache directory, and the image's upload is routed
 * through uploadConsultImages, whose returned URL is handed back to the IM.
 */
package com.talvira.health.message.view.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.message.api.MessageRequest;
import com.talvira.health.message.dao.RongUserDao;
import com.talvira.health.message.entity.ConsultInfoEntity;
import com.talvira.health.message.entity.DoctorCardMessage;
import com.talvira.health.message.entity.PrescriptionMessage;
import com.talvira.health.message.entity.RongUserEntity;
import com.talvira.health.message.model.DiseaseGroupDetailModel;
import com.talvira.health.message.utils.FileUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConsultChatPresenter extends BasePresenter<ConsultChatContract.IView> implements
		ConsultChatContract.IPresenter{

	/**
	 * The base class stores the view as mView, which every subscriber below calls back into.
	 */
	public ConsultChatPresenter(ConsultChatContract.IView mView) {
		super(mView);
	}

	/**
	 * Nothing is refreshed on resume; all loading happens through the explicit init methods.
	 */
	@Override
	public void onResume() {

	}

	/**
	 * Shows progress before the request and hides it on completion or error. On success the view
	 * is told of the agreement first and then given the returned consult entity to initialise the
	 * chat.
	 */
	@Override
	public void agreeConsult(String id) {
		mView.showProgress();
		MessageRequest.messageApi().agreeConsulting(id)
				.compose(RxSchedulersHelper.<ConsultInfoEntity>handleResult())
				.subscribe(new Subscriber<ConsultInfoEntity>() {
					@Override
					public void onCompleted() {
						mView.dismissProgress();
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						mView.showError("咨询开启失败");
						mView.dismissProgress();
					}

					@Override
					public void onNext(ConsultInfoEntity consultInfoEntity) {
						mView.onAgreeConsult();
						mView.onInitConsultChat(consultInfoEntity);

					}
				});
	}

	/**
	 * Unlike agreeConsult this never calls showProgress itself, but still dismisses progress when
	 * the request ends. On success it only initialises the chat from the returned consult entity.
	 */
	@Override
	public void getConsultIdForFollowUp(String targetId) {
		MessageRequest.messageApi().getConsultIdByFollowUp(targetId)
				.compose(RxSchedulersHelper.<ConsultInfoEntity>handleResult())
				.subscribe(new Subscriber<ConsultInfoEntity>() {
					@Override
					public void onCompleted() {
						mView.dismissProgress();
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						mView.showError("回访开启失败");
						mView.dismissProgress();
					}

					@Override
					public void onNext(ConsultInfoEntity consultInfoEntity) {
						mView.onInitConsultChat(consultInfoEntity);

					}
				});
	}

	/**
	 * Only the group's name reaches the view. On failure the view is shown the raw targetId
	 * through showMessage.
	 */
	@Override
	public void initGroupChatWithTargetId(final String targetId) {
		MessageRequest.messageApi().getDiseaseGroup(targetId)
				.compose(RxSchedulersHelper.<DiseaseGroupDetailModel>handleResult())
				.subscribe(new Subscriber<DiseaseGroupDetailModel>() {
					@Override
					public void onCompleted() {
						mView.dismissProgress();
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						mView.showMessage(targetId);
						mView.dismissProgress();
					}

					@Override
					public void onNext(DiseaseGroupDetailModel diseaseGroupDetailModel) {
						String groupName = diseaseGroupDetailModel.getName();
						mView.onInitGroupChat(groupName);
					}
				});
	}

	/**
	 * Looks up the consult for the conversation target and caches the patient as a local user
	 * record before the view receives the entity.
	 */
	@Override
	public void initConsultChatWithTargetId(final String targetId) {

		MessageRequest.messageApi().findConsultingInfo(targetId)
				.compose(RxSchedulersHelper.<ConsultInfoEntity>handleResult())
				.flatMap(new Func1<ConsultInfoEntity, Observable<ConsultInfoEntity>>() {
					@Override
					public Observable<ConsultInfoEntity> call(ConsultInfoEntity consultInfoEntity) {
						RongUserEntity rongUserEntity = new RongUserEntity();
						rongUserEntity.setName(consultInfoEntity.getPatientName());
						rongUserEntity.setUserId(consultInfoEntity.getPatientLoginName());

						RongUserDao rongUserDao = new RongUserDao();
						rongUserDao.save(rongUserEntity);
						return Observable.just(consultInfoEntity);
					}
				})
				.subscribe(new Subscriber<ConsultInfoEntity>() {
					@Override
					public void onCompleted() {
						mView.dismissProgress();
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						mView.showError("mConsultInfoEntity is Empty");
					}

					@Override
					public void onNext(ConsultInfoEntity consultInfoEntity) {
						mView.onInitConsultChat(consultInfoEntity);
					}
				});
	}

	/**
	 * Does nothing when no consult entity is known. Text content is forwarded as a string, voice
	 * as Base64 of the recorded file, and image content falls through with no request.
	 */
	@Override
	public void handleSendMessage(Message message, final ConsultInfoEntity mConsultInfoEntity) {
		if (mConsultInfoEntity != null) {
			if (message.getContent() instanceof TextMessage) {
				TextMessage textMessage = (TextMessage) message.getContent();
				MessageRequest.messageApi()
						.sendTextMessage(mConsultInfoEntity.getId(),
								textMessage.getContent(),
								mConsultInfoEntity.getPatientLoginName())
						.compose(RxSchedulersHelper.<String>handleResult())
						.subscribe(new Subscriber<String>() {
							@Override
							public void onCompleted() {
								mView.dismissProgress();
							}

							@Override
							public void onError(Throwable e) {
								e.printStackTrace();
							}

							@Override
							public void onNext(String s) {

							}
						});
			} else if (message.getContent() instanceof VoiceMessage) {

				VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
				String voiceBase64;
				try {
					// Reads the voice file from the local path of its URI and encodes it as
					// Base64.
					voiceBase64 = FileUtil.ioToBase64(voiceMessage.getUri().getPath());
					// Strips every CR and LF the encoder may insert, so "AAAA\r\nBBBB\n" becomes
					// "AAAABBBB" and the request carries a single-line string.
					voiceBase64 = voiceBase64
							.replace("\r\n", "")
							.replace("\n", "")
							.replace("\r", "");

					// The duration is passed exactly as the VoiceMessage reports it.
					MessageRequest.messageApi()
							.sendVoiceMessage(mConsultInfoEntity.getId(),
									voiceBase64,
									mConsultInfoEntity.getPatientLoginName(),
									voiceMessage.getDuration())
							.compose(RxSchedulersHelper.<String>handleResult())
							.subscribe(new Subscriber<String>() {
								@Override
								public void onCompleted() {
								}

								@Override
								public void onError(Throwable e) {
								}

								@Override
								public void onNext(String s) {
								}
							});

				} catch (Exception e) {
				}
			} else if (message.getContent() instanceof ImageMessage) {
			}
		}
	}

	/**
	 * The server builds the doctor card from the consult id, the recommended doctor's login and
	 * the patient login. The returned card is then sent into the private conversation with
	 * targetId, with empty push content and push data.
	 */
	@Override
	public void sendDoctorMessage(final String targetId, ConsultInfoEntity mConsultInfoEntity,
	                              String doctorLoginName) {
		MessageRequest.messageApi()
				.sendPatientDoctor(mConsultInfoEntity.getId(), doctorLoginName,
						mConsultInfoEntity.getPatientLoginName())
				.compose(RxSchedulersHelper.<DoctorCardMessage>handleResult())
				.subscribe(new Subscriber<DoctorCardMessage>() {
					@Override
					public void onCompleted() {
						mView.dismissProgress();
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						mView.showError("推荐失败");
					}

					@Override
					public void onNext(DoctorCardMessage doctorCardMessage) {
						RongIM.getInstance()
								.sendMessage(Conversation.ConversationType.PRIVATE, targetId,
										doctorCardMessage, "", "",
										new RongIMClient.SendMessageCallback() {
											@Override
											public void onSuccess(Integer integer) {

											}

											@Override
											public void onError(Integer integer,
											                    RongIMClient.ErrorCode errorCode) {

											}
										});
					}
				});
	}

	/**
	 * On success the view shows a fixed "consultation ended" text; progress is dismissed on
	 * completion or error.
	 */
	@Override
	public void closeConsulting(String id) {
		MessageRequest.messageApi().closeConsulting(id)
				.compose(RxSchedulersHelper.<String>handleResult())
				.subscribe(new Subscriber<String>() {
					@Override
					public void onCompleted() {
						mView.dismissProgress();
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						mView.showError("处理失败");
						mView.dismissProgress();
					}

					@Override
					public void onNext(String s) {
						mView.showMessage("咨询已结束");
					}
				});
	}

	/**
	 * Same flow as sendDoctorMessage: the server builds the prescription message from the consult
	 * id and prescription id, and it is then sent to targetId as a private message.
	 */
	@Override
	public void sendPrescription(final String targetId, ConsultInfoEntity mConsultInfoEntity,
	                             Long prescriptionId) {
		MessageRequest.messageApi()
				.sendPrescriptionMessage(mConsultInfoEntity.getId(), prescriptionId)
				.compose(RxSchedulersHelper.<PrescriptionMessage>handleResult())
				.subscribe(new Subscriber<PrescriptionMessage>() {
					@Override
					public void onCompleted() {
						mView.dismissProgress();
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						mView.showError("发送电子处方单失败");
						mView.dismissProgress();
					}

					@Override
					public void onNext(final PrescriptionMessage prescriptionMessage) {
						RongIM.getInstance()
								.sendMessage(Conversation.ConversationType.PRIVATE, targetId, prescriptionMessage,
										"",
										"", new RongIMClient.SendMessageCallback() {
											@Override
											public void onSuccess(Integer integer) {

											}

											@Override
											public void onError(Integer integer,
											                    RongIMClient.ErrorCode errorCode) {

											}
										});

					}
				});
	}

	/**
	 * The applicationId and loginName parameters are not read here. The image is prepared locally
	 * first; if it cannot be decoded, an error is shown and nothing is sent.
	 */
	@Override
	public void sendImageMessage(Context context, String targetId, String applicationId, String loginName,
	                             String path, UserInfo userInfo) {
		ImageMessage img = acquireImage(context, path);
		if (img == null) {
			mView.showError("无法读取图片");
			return;
		}
		// The sender's UserInfo is attached to the content so it travels with the message.
		Message msg = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, img);
		img.setUserInfo(userInfo);

		// Sent with a fixed push text and empty push data; the listener callback below performs
		// the actual upload.
		RongIM.getInstance().sendImageMessage(msg, "图片", "", new RongIMClient
				.SendImageMessageWithUploadListenerCallback() {
			@Override
			public void onAttached(Message message,
			                       final RongIMClient.UploadImageStatusListener uploadImageStatusListener) {
				// onAttached fires once the message is attached, before upload progress. The local
				// path is read back from the message content; the uploaded address is handed back
				// to the IM, which then sends the message.
				ImageMessage imageMessage = (ImageMessage) message.getContent();
				final List<String> imagePathArray = new ArrayList<>();
				String localPath = imageMessage.getLocalUri().getPath();
				// Only a non-empty local path triggers an upload. Otherwise the upload listener is
				// never told success or error.
				if (!TextUtils.isEmpty(localPath)) {
					imagePathArray.add(localPath);
					uploadConsultImages(imagePathArray).subscribe(new Subscriber<String>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							e.printStackTrace();
							uploadImageStatusListener.error();
						}

						@Override
						public void onNext(String url) {
							// The URL emitted by the server is parsed into a Uri and given to the
							// IM as the uploaded image address.
							uploadImageStatusListener.success(Uri.parse(url));
						}
					});
				}

			}

			@Override
			public void onError(Message message, RongIMClient.ErrorCode errorCode) {

			}

			@Override
			public void onSuccess(Message message) {

			}

			@Override
			public void onProgress(Message message, int i) {

			}
		});

	}

	/**
	 * An empty list emits "" at once, with no network call. Otherwise each usable path becomes one
	 * multipart part and all parts are uploaded in a single request. The chain is subscribed on
	 * Schedulers.io so that file reads happen off the caller's thread.
	 */
	public Observable<String> uploadConsultImages(@NonNull List<String> imagePathArray) {
		if (imagePathArray.isEmpty()) {
			return Observable.just("");
		} else {
			return Observable.just(imagePathArray)
					.flatMap(new Func1<List<String>, Observable<String>>() {
						@Override
						public Observable<String> call(@NonNull List<String> imagePathArray) {
							Map<String, RequestBody> photos
									= new HashMap<>();
							for (String imagePath : imagePathArray) {
								// Paths that are empty or point to no existing file are skipped.
								// If every path is skipped, the request is still made with an
								// empty map.
								if (!TextUtils.isEmpty(imagePath) && (new File(imagePath))
										.exists()) {
									// Each file is read fully into memory and sent as a fixed
									// image/jpg body, whatever its real format.
									byte[] bytes = FileUtil.File2byte(imagePath);
									RequestBody body = RequestBody.create(
											MediaType.parse("image/jpg"), bytes);
									// When placed into a name="..." header, the key closes the
									// name quote and appends a filename, giving name="image";
									// filename="<millis>.jpg". Files handled within the same
									// millisecond get the same key, and the map keeps only the
									// last.
									photos.put("image\"; filename=\"" + System
											.currentTimeMillis() + ".jpg", body);
								}
							}
							return MessageRequest.messageApi()
									.uploadConsultImage(photos)
									.compose(RxSchedulersHelper.<String>handleResult());
						}
					}).subscribeOn(Schedulers.io());
		}
	}

	/**
	 * 获取原图位置 压缩图位置
	 */
	private ImageMessage acquireImage(Context context, String path) {
		// Fixed names in the cache directory, so each call overwrites the previous pair of files.
		File imageFile = new File(context.getCacheDir(), "source.jpg");
		File file = new File(context.getCacheDir(), "thumb.jpg");
		InputStream fis = null;
		FileOutputStream fos = null;
		FileOutputStream fos1 = null;
		Bitmap bmp = null;
		BufferedOutputStream bos = null;
		BufferedOutputStream bos1 = null;

		ImageMessage img = null;

		try {
			fis = new FileInputStream(path);
			// Decodes the whole image at full size. A null bitmap means the file is not a
			// decodable picture, and the finally block still closes the input stream.
			bmp = BitmapFactory.decodeStream(fis);
			if (bmp == null) {
				return null;
			}
			imageFile.createNewFile();
			fos = new FileOutputStream(imageFile);
			bos = new BufferedOutputStream(fos);
			// Re-encodes the full image at JPEG quality 100 into source.jpg.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);

			Matrix matrix = new Matrix();
			int with = bmp.getWidth();
			int height = bmp.getHeight();
			// Scales the image to fit inside 240x240 while keeping its aspect ratio. For example,
			// a 1200x800 image gets scale min(240/1200, 240/800) = 0.2 and becomes 240x160.
			matrix.setRectToRect(new RectF(0, 0, with, height), new RectF(0, 0, 240, 240),
					Matrix.ScaleToFit.CENTER);

			Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, with, height, matrix, true);

			file.createNewFile();
			fos1 = new FileOutputStream(file);
			bos1 = new BufferedOutputStream(fos1);
			// The thumbnail is written at the lower quality of 60.
			resizeBmp.compress(Bitmap.CompressFormat.JPEG, 60, bos1);
			// The thumbnail file is passed as the first URI and the full-size copy as the second.
			// The second is the local URI that onAttached later reads back for upload.
			img = ImageMessage.obtain(Uri.fromFile(file), Uri.fromFile(imageFile));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each stream gets its own try block, so a failed close does not skip closing the
			// others.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos1 != null) {
				try {
					fos1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bos1 != null) {
				try {
					bos1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Null when the file is no picture, or when reading or writing throws IOException.
		return img;
	}

}
