/*
 * Builds ShareMultiMessage values from text, a URL, images and video, returning null instead of a
 * message when the input cannot form one. Each message builder first requires a non-empty token
 * and then copies only the non-blank or non-empty parts into the message, leaving the rest unset.
 * The object builders wrap a String path or a Bitmap into image and video share objects and return
 * null for any other type, so their results can go straight to the message builders.
 */
package net.jalvavan.easttv.thirdplatform.share.helper;

import android.graphics.Bitmap;

import java.util.ArrayList;

import net.jalvavan.easttv.thirdplatform.util.ObjectUtils;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareImageObject;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareMultiImageObject;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareMultiMessage;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareObject;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareTxtObject;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareVideoObject;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareWebPageObject;

public class ShareMessageFactory {

	/**
	 * Returns null when the token is empty or when title, description and content are all blank;
	 * otherwise the text object holds only the non-blank fields.
	 */
	public static ShareMultiMessage createTextMessage(String title, String description, String content, String token) {
		ShareMultiMessage result = null;
		if (!ShareObject.isEmptyText(token)) {
			if (!ShareObject.isBlankText(title) || !ShareObject.isBlankText(description) || !ShareObject.isBlankText(content)) {
				result = new ShareMultiMessage();
				ShareTxtObject txt = new ShareTxtObject();
				if (!ShareObject.isBlankText(title)) {
					txt.title = title;
				}
				if (!ShareObject.isBlankText(description)) {
					txt.description = description;
				}
				if (!ShareObject.isBlankText(content)) {
					txt.content = content;
				}
				result.txtObject = txt;
				result.token = token;
			}
		}
		return result;
	}

	/**
	 * Single image with optional text and URL, with no multi-image or video.
	 */
	public static ShareMultiMessage createImageMessage(String title, String description, String url, String content, ShareImageObject image, String token) {
		return createFullMessage(title, description, url, content, image, null, null, token);
	}

	public static ShareMultiMessage createMultiImageMessage(String title, String description, String url, String content, ShareImageObject image, ShareMultiImageObject multiImage, String token) {
		return createFullMessage(title, description, url, content, image, multiImage, null, token);
	}

	/**
	 * Video is not part of the emptiness test below, so a call whose only content is a video
	 * returns null; when any other part is present, a non-empty video is attached too.
	 */
	public static ShareMultiMessage createFullMessage(String title, String description, String url, String content, ShareImageObject image, ShareMultiImageObject multiImage, ShareVideoObject video, String token) {
		ShareMultiMessage result = null;
		if (ShareObject.isEmptyText(token)) {
			return result;
		}
		// Null when every other part is missing: blank text fields, an empty url, and an empty or
		// null image and multi-image.
		if (ShareObject.isBlankText(title) && ShareObject.isBlankText(description) && ShareObject.isBlankText(content) && ShareObject.isEmptyText(url) && (ObjectUtils.isEmpty(multiImage) || multiImage.isEmpty()) && (ObjectUtils.isEmpty(image) || image.isEmpty())) {
			return result;
		}
		result = new ShareMultiMessage();
		// A text object is added only if at least one text field is non-blank, so a URL-only or
		// image-only message has no txtObject.
		if (!ShareObject.isBlankText(title) || !ShareObject.isBlankText(description) || !ShareObject.isBlankText(content)) {
			ShareTxtObject txt = new ShareTxtObject();
			if (!ShareObject.isBlankText(title)) {
				txt.title = title;
			}
			if (!ShareObject.isBlankText(description)) {
				txt.description = description;
			}
			if (!ShareObject.isBlankText(content)) {
				txt.content = content;
			}
			result.txtObject = txt;
		}

		// The url uses isEmptyText, a different test from the isBlankText check on the text
		// fields.
		if (!ShareObject.isEmptyText(url)) {
			ShareWebPageObject web = new ShareWebPageObject();
			web.url = url;
			result.webPageObject = web;
		}

		if (!ObjectUtils.isEmpty(image) && !image.isEmpty()) {
			result.imageObject = image;
		}

		if (null != multiImage && !multiImage.isEmpty()) {
			result.multiImageObject = multiImage;
		}

		if (null != video && !video.isEmpty()) {
			result.videoObject = video;
		}
		result.token = token;
		return result;
	}

	/**
	 * Null when the token is empty or the image is null or empty; otherwise the message carries
	 * only the image and the token.
	 */
	public static ShareMultiMessage createSingleImageMessage(ShareImageObject image, String token) {
		ShareMultiMessage result = null;
		if (ShareObject.isEmptyText(token)) {
			return result;
		}
		if ((null == image || image.isEmpty())) {
			return result;
		}
		result = new ShareMultiMessage();
		if (!ObjectUtils.isEmpty(image) && !image.isEmpty()) {
			result.imageObject = image;
		}
		result.token = token;
		return result;
	}

	/**
	 * Null when the token is empty or the video is null or empty; otherwise the message carries
	 * only the video and the token.
	 */
	public static ShareMultiMessage createVideoMessage(ShareVideoObject video, String token) {
		ShareMultiMessage result = null;
		if (ShareObject.isEmptyText(token)) {
			return result;
		}
		if ((null == video || video.isEmpty())) {
			return result;
		}
		result = new ShareMultiMessage();
		if (!ObjectUtils.isEmpty(video) && !video.isEmpty()) {
			result.videoObject = video;
		}
		result.token = token;
		return result;
	}

	/**
	 * A String becomes imagePath and a Bitmap becomes bitmap; any other type, and null, yields
	 * null.
	 */
	public static <T> ShareImageObject createImageObject(T t) {
		ShareImageObject result = new ShareImageObject();
		if (t instanceof String) {
			result.imagePath = (String) t;
		} else if (t instanceof Bitmap) {
			result.bitmap = (Bitmap) t;
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * Only the first nine arguments are considered, and unsupported ones are dropped. Example:
	 * twelve path strings give nine images, while an Integer and one path give one image. Returns
	 * null when no argument yields an image.
	 */
	public static <T> ShareMultiImageObject createMultiImageObject(T... t) {
		ShareMultiImageObject result = null;
		if (ObjectUtils.isEmpty(t)) {
			return result;
		}
		result = new ShareMultiImageObject();
		ArrayList<ShareImageObject> shareImageObjectList = new ArrayList<>();
		ShareImageObject shareImageObject;
		for (int i = 0; i < t.length && i < 9; i++) {
			shareImageObject = createImageObject(t[i]);
			if (!ObjectUtils.isEmpty(shareImageObject)) {
				shareImageObjectList.add(shareImageObject);
			}
		}
		if (ObjectUtils.isEmpty(shareImageObjectList)) {
			result = null;
		} else {
			result.imageList = shareImageObjectList;
		}
		return result;
	}

	/**
	 * Returns null when both arguments are empty, and also whenever the thumbnail is neither a
	 * String nor a Bitmap, even with a video path set. Example: null with a video URL yields null;
	 * a Bitmap with a URL sets both videoUrl and bitmap.
	 */
	public static <T> ShareVideoObject createVideoObject(T t, String videoPath) {
		ShareVideoObject result = null;
		if (ShareObject.isEmptyText(videoPath) && ObjectUtils.isEmpty(t)) {
			return result;
		}
		result = new ShareVideoObject();
		result.videoUrl = videoPath;
		if (t instanceof String) {
			result.thumbPath = (String) t;
		} else if (t instanceof Bitmap) {
			result.bitmap = (Bitmap) t;
		} else {
			result = null;
		}
		return result;
	}

}
