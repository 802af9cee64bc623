/*
 * A SurfaceView that previews text as a grid of decorative tiles, with each character centred over
 * a tile bitmap, and that can export the same layout as JPEG frames and an animated GIF. When the
 * surface is created, a background thread runs MyRun. Every 450 ms it reads the static style code
 * type and the text str1, then calls getBitmap for the current tile, getPaint for the text paint
 * and position, and getLinePaint for the cursor paint, and draws one frame through draw or one of
 * the list-based drawers. getBitmap advances the static img, and getPaint and getLinePaint each
 * swap between a pair of paints, so consecutive frames differ and the preview animates. drawGif
 * and drawGif1 clear isRun to pause preview drawing, render frames into bitmap1, write them to
 * external storage and encode a GIF, then set isRun again. Text positions, tile sizes and paints
 * live in shared fields that both the render thread and the export callers change.
 */
package com.example.jituo.qqxzt.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.jituo.qqxzt.R;
import com.example.jituo.qqxzt.gif.AnimatedGifMaker;
import com.example.jituo.qqxzt.util.Dp2pxUtil;
import com.example.jituo.qqxzt.util.PixelsUtil;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	//画板
	private SurfaceHolder sfh;

	/**
	 * Canvas locked from the holder for the current preview frame; the preview drawers set and
	 * post it, and the gif drawers also paint a background colour on it.
	 */
	private Canvas canvas;
	/**
	 * Off-screen canvas wrapping bitmap1 while one export frame is rendered.
	 */
	private Canvas canvas1;
	//画笔
	private Paint paint;
	/**
	 * Cursor paint for the current frame; getLinePaint swaps it between linePaint1 (black, 4 px
	 * stroke) and linePaint2 (alpha 0).
	 */
	private Paint linePaint;
	
	/**
	 * The two text paints, also passed to drawBitmap for the tiles. Each getPaint branch gives
	 * paint2 a text size at least as large as paint1's, so alternating them makes the characters
	 * pulse in size.
	 */
	private Paint paint1;
	private Paint paint2;
	private Paint linePaint1;
	private Paint linePaint2;

	private boolean isPaint1 = true;
	//定义线程是否执行
	public static volatile boolean isRun = true;
	//当前使用的缩放后图片
	private Bitmap targetBmp;
	//缩放后图片的高度和宽度
	private int targetHeigh;
	/**
	 * targetWidth and targetHeigh are updated whenever getBitmap or a reset method replaces
	 * targetBmp; getPaint takes text offsets as fractions of them, and draw places the cursor line
	 * with them.
	 */
	private int targetWidth;
	//原始图片及其高度和宽度
	private Bitmap bitmap;
	/**
	 * Last export frame built by a gif drawer. After each drawer call, drawGif and drawGif1 add it
	 * to gifFrames and save it as a JPEG. gifDrawer2 sets it to null when it fails.
	 */
	private Bitmap bitmap1;
	/**
	 * Size of the most recently decoded source image before scaling; every decode overwrites
	 * these, so they describe only the last image read.
	 */
	private int itemHeigh;
	private int itemWidth;
	//文字的开始点
	private int x = 21;
	/**
	 * Text anchor inside a tile: x is the horizontal centre offset for centre-aligned text and y
	 * is the baseline. getPaint, drawZZ, drawJy and the reset methods overwrite both from the tile
	 * size, so these starting values apply only before the first of those calls.
	 */
	private int y = 70;
	/**
	 * Text colour for type 1001. getBitmap picks it from starFontName, and getPaint applies it to
	 * both paints later in the same pass.
	 */
	private int textColor;
	/**
	 * Asset paths passed to Typeface.createFromAsset. getPaint uses font1 in most branches and
	 * font2 for type 17; type 1001 falls back to font1 when starFontPath does not exist.
	 */
	private String font1="font/xinkai.ttf";
	private String font2="font/jingdianquwei.TTF";
	private String font3="font/Futura-CondensedMedium.ttf";

	//定义标记，用于描述开始符的样式 开始符放大一倍
	private int paintTag = 1;
	/**
	 * paintTag and linePaintTag hold 1 or 2. Each getPaint or getLinePaint call flips its tag and
	 * selects the matching member of the pair.
	 */
	private int linePaintTag = 1;

	/**
	 * Outer loop flag of MyRun; the inner loop uses the static volatile isRun. surfaceDestroyed
	 * clears both, which lets the thread end after its current pass. drawGif and drawGif1 clear
	 * only isRun, and then the outer loop keeps cycling without drawing until isRun is set again.
	 */
	private volatile boolean isRun2 = true;
	//一行能显示文字的个数
	private int itemCount;
	//画布是否处于锁定状态
	private boolean lockTag;
	//屏幕的宽高像素
	private final int widthPixels;
	/**
	 * Screen size in pixels, read once in the constructor. MyRun takes ratio from it against a
	 * 1080x1920 reference and divides the width, less the px margin, into tile columns.
	 */
	private final int heightPixels;
	//一行中预留的边距
	private int px;

	/**
	 * White ColorDrawable that drawGif and drawGif1 create and that each gif drawer draws onto
	 * canvas1 before placing tiles.
	 */
	private ColorDrawable drawable;

	/**
	 * Style code read on every pass by MyRun, getBitmap, getPaint and getCount. Only 0 to 24 and
	 * 1001 have cases in MyRun; any other value draws nothing but still sleeps.
	 */
	public static int type = 9;	// 文字类型
	/**
	 * Text to render, one tile per char value. The constructor resets it to empty, and a null or
	 * empty value draws only the short cursor line.
	 */
	public static String str1;//需要填充的文字
	/**
	 * For type 1001, getBitmap tests this name against a chain of substrings; the first match
	 * picks the tile images and textColor, and no match falls through to a default image in black
	 * text.
	 */
	public static String starFontName = "";
	/**
	 * Font file for type 1001. getPaint loads it with createFromFile when the file exists and
	 * otherwise uses the font1 asset.
	 */
	public static String starFontPath = "font/xinkai.ttf";
	public static float xLoc = 0,yLoc = 0;

	// 各种样式的图片
	private List<Bitmap> qqBmps;
	/**
	 * Pre-scaled tile lists filled by initBmps: qqBmps holds 3 images, zzBmps and jyBmps 2 each,
	 * and kpBmps, mjBmps and xjBmps 4 each. doGetZZ and doGetJY clear and refill zzBmps and jyBmps
	 * on every pass to animate them.
	 */
	private List<Bitmap> zzBmps;
	private List<Bitmap> jyBmps;
	private List<Bitmap> kpBmps;
	/**
	 * Frames for the next GIF. The constructor creates it, and each export clears it first.
	 * Iteration over a CopyOnWriteArrayList works on a snapshot, so a clear during encoding does
	 * not throw.
	 */
	private List<Bitmap> gifFrames;
	private List<Bitmap> mjBmps;
	private List<Bitmap> xjBmps;

	//各种图片标记
	public static int img;
	// 图片比例
	private float ratioWidth, ratioHeight, ratio;

	/**
	 * Scale matrices built by initBmps: matrix scales by 0.7 for most tiles, matrixNp by 0.5 for
	 * the naiping and doGetMM images, and matrixXx by 0.6 for the xiaoxiong and tutu images.
	 */
	private Matrix matrix, matrixXx, matrixNp;

	/**
	 * Render thread running MyRun. Each surfaceCreated replaces this reference with a new thread;
	 * the earlier thread is not joined.
	 */
	public Thread thread;

	private Runnable runable;

	/**
	 * JPEG path for the current export frame, reassigned on every frame of the export loops.
	 */
	private File file;
	/**
	 * External storage root. It is set inside the export frame loop, and the Gifs folder after the
	 * loop reuses it.
	 */
	private String root;



	/**
	 * Sets up everything except the render thread. The screen-size fields are final, so they must
	 * be assigned here. Both text paints start red in font1 at sizes 60 and 70 until the first
	 * getPaint call resizes them by ratio.
	 */
	public MySurfaceView(Context context,AttributeSet attrs) {
		super(context, attrs);
		setKeepScreenOn(true);
		setFocusable(true);
		Log.e("test", "MySurfaceView: --------------进入了MySurfaceView中啦！");
		// Registering the callback is what later makes surfaceCreated start the render thread and
		// surfaceDestroyed stop it.
		sfh = this.getHolder();
		sfh.addCallback( this);

		lockTag = false;
		str1 = "";

		// initBmps needs only resources and the tile-list fields, not the paints created below, so
		// it can run first.
		initBmps();

		paint1=new Paint();
		paint1.setAntiAlias(true);
		paint1.setTextSize(60);
		paint1.setTextAlign(Paint.Align.CENTER);
		paint1.setTypeface(Typeface.createFromAsset(context.getAssets(), font1));
		paint1.setColor(Color.RED);
		
		paint2 = new Paint();
		paint2.setTypeface(Typeface.createFromAsset(context.getAssets(), font1));
		paint2.setTextAlign(Paint.Align.CENTER);
		paint2.setColor(Color.RED);
		paint2.setTextSize(70);
		paint2.setAntiAlias(true);
		
		linePaint1 = new Paint();
		linePaint1.setColor(Color.BLACK);
		linePaint1.setStrokeWidth(4);
		
		linePaint2 = new Paint();
		// With alpha 0, linePaint2 draws an invisible line, so swapping it with the black
		// linePaint1 on each pass makes the cursor blink.
		linePaint2.setAlpha(0);
		linePaint2.setStrokeWidth(4);
		
		// The pairs start on their first members; the first getPaint and getLinePaint calls switch
		// to the second.
		paint=paint1;
		linePaint=linePaint1;

		widthPixels = PixelsUtil.getWidthPixels(context);
		heightPixels = PixelsUtil.getHeightPixels(context);

		// Margin of 30 dp taken off the screen width before the width is divided into tile
		// columns; at a density of 3 it is 90 px.
		px = Dp2pxUtil.dp2px(context, 30);

		// Created after initBmps, which does not touch it; the export methods depend on it being
		// non-null.
		gifFrames = new CopyOnWriteArrayList<Bitmap>();
	}
	/**
	 * Rebuilds the three scale matrices and refills each tile list in place. A list that already
	 * exists is cleared and reused rather than replaced. Called from the constructor and again on
	 * every surfaceCreated. The work runs under the instance lock, which the preview drawers also
	 * hold, so a drawer on the render thread cannot read a list while it is being refilled.
	 */
	public void initBmps() {
		Log.e("test", "initBmps: -------------初始化了啊---------------");
		synchronized (this) {
			//图片缩小系数
			matrix = new Matrix();
			//缩放系数
			matrix.postScale(0.7f, 0.7f);
			matrixNp = new Matrix();
			//缩放系数
			matrixNp.postScale(0.5f, 0.5f);
			matrixXx = new Matrix();
			//缩放系数
			matrixXx.postScale(0.6f, 0.6f);
			// A null list is created only on the first call; later calls clear it so duplicates do
			// not pile up across surface recreations.
			if(kpBmps== null) {
				kpBmps = new ArrayList<Bitmap>();
			} else {
				kpBmps.clear();
			}
			initKpBmps(kpBmps);
			if(qqBmps== null) {
				qqBmps = new ArrayList<Bitmap>();
			} else {
				qqBmps.clear();
			}
			initQqBmps(qqBmps);
			if(zzBmps== null) {
				zzBmps = new ArrayList<Bitmap>();
			} else {
				zzBmps.clear();
			}
			initZzBmps(zzBmps);
			if(mjBmps== null) {
				mjBmps = new ArrayList<Bitmap>();
			} else {
				mjBmps.clear();
			}
			initMjBmps();
			if(xjBmps== null) {
				xjBmps = new ArrayList<Bitmap>();
			} else {
				xjBmps.clear();
			}
			initXjBmps();
			if(jyBmps== null) {
				jyBmps = new ArrayList<Bitmap>();
			} else {
				jyBmps.clear();
			}
			initJyBmps(jyBmps);
		}
	}

	/**
	 * Decodes the four xiaoji images, scales each by matrix and appends them to xjBmps. An
	 * IllegalArgumentException from decoding or scaling stops the loop and shows a toast, and the
	 * list keeps only the images added so far.
	 */
	private void initXjBmps() {
		try {
			int[] xjs = new int[] { R.drawable.xiaoji1,
					R.drawable.xiaoji2, R.drawable.xiaoji3, R.drawable.xiaoji4 };
			// The bound 4 matches the length of xjs; adding an image to the array also needs this
			// bound raised.
			for (int i = 0; i < 4; i++) {
				bitmap = BitmapFactory. decodeResource(getResources(),
						xjs[i]);
				// 获取高度
				itemHeigh = bitmap.getHeight();
				// 宽度
				itemWidth = bitmap.getWidth();
				// createBitmap with a matrix returns a scaled copy; a 200x200 source becomes
				// 140x140 under the 0.7 scale.
				xjBmps.add(Bitmap.createBitmap(bitmap, 0, 0,
						itemWidth, itemHeigh, matrix, true));
			}
		}catch (IllegalArgumentException e){
			ToastUtils.showLongToast("暂不支持此机型");
		}
	}

	/**
	 * Same decode, scale and append steps as initXjBmps, for the four majiang images into mjBmps.
	 */
	private void initMjBmps() {
		try {
			int[] mjs = new int[] { R.drawable.majiang1,
					R.drawable.majiang2, R.drawable.majiang3, R.drawable.majiang4 };
			for (int i = 0; i < 4; i++) {
				bitmap = BitmapFactory. decodeResource(getResources(),
						mjs[i]);
				// 获取高度
				itemHeigh = bitmap.getHeight();
				// 宽度
				itemWidth = bitmap.getWidth();
				mjBmps.add(Bitmap.createBitmap(bitmap, 0, 0,
						itemWidth, itemHeigh, matrix, true));
			}
		}catch (IllegalArgumentException e){
			ToastUtils.showLongToast("暂不支持此机型");
		}
	}

	/**
	 * Same steps for the first zongzi pair into the given list. doGetZZ later replaces that pair
	 * with either the 0/1 or the 2/3 pair.
	 */
	private void initZzBmps(List<Bitmap> bmps) {
		try {
			int[] qss = new int[] { R.drawable.zongzi_0,
					R.drawable.zongzi_1 };
			for (int i = 0; i < qss.length; i++) {
				bitmap = BitmapFactory.decodeResource(getResources(),
						qss[i]);
				// 获取高度
				itemHeigh = bitmap.getHeight();
				// 宽度
				itemWidth = bitmap.getWidth();
				bmps.add(Bitmap.createBitmap(bitmap, 0, 0,
						itemWidth, itemHeigh, matrix, true));
			}
		}catch (IllegalArgumentException e){
			ToastUtils.showLongToast("暂不支持此机型");
		}
	}

	/**
	 * Same steps for the two jiaoyin images; doGetJY later refills jyBmps in swapped order on
	 * alternate passes.
	 */
	private void initJyBmps( List<Bitmap> bmps) {
		try {
			int[] jys = new int[] { R.drawable.jiaoyin_0,
					R.drawable.jiaoyin_1};
			for (int i = 0; i < jys.length; i++) {
				bitmap = BitmapFactory.decodeResource(getResources(),
						jys[i]);
				// 获取高度
				itemHeigh = bitmap.getHeight();
				// 宽度
				itemWidth = bitmap.getWidth();
				bmps.add(Bitmap.createBitmap(bitmap, 0, 0,
						itemWidth, itemHeigh, matrix, true));
			}
		} catch (IllegalArgumentException e){
			ToastUtils.showLongToast("暂不支持此机型");
		}
	}

	/**
	 * Same steps for the three qiqiu images; drawQQ and gifDrawer4 cycle them with getCount(),
	 * which returns 3 for type 5.
	 */
	private void initQqBmps(List<Bitmap> bmps) {
		try {
			int[] qqs = new int[] { R.drawable.qiqiu_0,
					R.drawable.qiqiu_1, R.drawable.qiqiu_2 };
			for (int i = 0; i < qqs.length; i++) {
				bitmap = BitmapFactory.decodeResource(getResources(),
						qqs[i]);
				// 获取高度
				itemHeigh = bitmap.getHeight();
				// 宽度
				itemWidth = bitmap.getWidth();
				bmps.add(Bitmap.createBitmap(bitmap, 0, 0,
						itemWidth, itemHeigh, matrix, true));
			}
		}catch (IllegalArgumentException e){
			ToastUtils.showLongToast("暂不支持此机型");
		}
	}

	/**
	 * Same steps for the four kapian images used by type 3.
	 */
	private void initKpBmps(List<Bitmap> bmps) {
		try {
			int[] kps = new int[] { R.drawable.kapian_0,
					R.drawable.kapian_1, R.drawable.kapian_2,
					R.drawable.kapian_3 };
			for (int i = 0; i < kps.length; i++) {
				bitmap = BitmapFactory.decodeResource(getResources(),
						kps[i]);
				// 获取高度
				itemHeigh = bitmap.getHeight();
				// 宽度
				itemWidth = bitmap.getWidth();
				bmps.add(Bitmap.createBitmap(bitmap, 0, 0,
						itemWidth, itemHeigh, matrix, true));
			}
		}catch (IllegalArgumentException e){
			ToastUtils.showLongToast("暂不支持此机型");
		}
	}

	/**
	 * Body of the render thread. It computes ratio once, then on each pass selects the tile,
	 * paints and layout for the current type, draws one frame and sleeps. The order of getPaint
	 * and getBitmap differs between cases: when getPaint comes after getBitmap, text is placed
	 * from the new tile's size, and when it comes first, from the previous tile's size.
	 */
	public void MyRun() {
		Log.e("test", "MyRun: ------------这里开始执行run方法啊----------------！！！！！");
		// ratio scales text sizes against a 1080x1920 reference and takes the smaller factor. On a
		// 720x1280 screen both factors are 0.667, so a text size of 45 becomes 30.
		ratioWidth = widthPixels / 1080f;
		ratioHeight = heightPixels / 1920f;
		ratio = Math.min(ratioWidth, ratioHeight);
		// Any exception from drawing ends both loops, and the thread finishes without further
		// frames; the exception is logged.
		try {
			// Both loops must be true for frames to be drawn; after surfaceDestroyed clears both,
			// the thread returns once the current pass finishes.
			while (isRun2) {
				while (isRun) {
					switch (type) {
						case 0:
						case 1:
							getPaint();
							getLinePaint();
							getBitmap();
							// Tiles per row: the screen width less the margin, divided by the tile
							// width. For a 1080 px screen, a 90 px margin and 140 px tiles, that
							// is 990 / 140 = 6, so the seventh character starts a second row.
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							draw();
							break;
						// Footprints: getBitmap runs doGetJY, which refills jyBmps, and drawJy
						// takes tile sizes and images from that list.
						case 2:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							drawJy(jyBmps);
							break;
						// No getPaint call here. drawKP calls it once per character and once more
						// for even lengths, so paint alternation happens inside the drawer.
						case 3:
							getLinePaint();
							getBitmap();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							drawKP(kpBmps);
							break;
						case 4:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							draw();
							break;
						case 5:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							drawQQ(qqBmps);
							break;
						// No getLinePaint call for this type, so the cursor keeps whichever line
						// paint the last switching type left and does not blink.
						case 6:
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							draw();
							break;
						case 7:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							draw();
							break;
						// getBitmap runs doGetZZ, which swaps zzBmps between the zongzi 0/1 and
						// 2/3 pairs on alternate passes; drawZZ then draws from the list.
						case 8:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							drawZZ(zzBmps);
							break;
						case 9:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							draw();
							break;
						case 10:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							draw();
							break;
						case 11:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							draw();
							break;
						case 12:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							draw();
							break;
						// Mahjong tiles drawn by drawKP from mjBmps; getCount() returns 4 for this
						// type, so the four tiles cycle along the text.
						case 13:
							getLinePaint();
							getBitmap();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							drawKP(mjBmps);
							break;
						case 14:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							draw();
							break;
						case 15:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							draw();
							break;
						case 16:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							draw();
							break;
						// The xiaoji set, drawn the same way as mahjong, with getCount() again
						// returning 4.
						case 17:
							getLinePaint();
							getBitmap();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							drawKP(xjBmps);
							break;
						case 18:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							draw();
							break;
						case 19:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							draw();
							break;
						case 20:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							draw();
							break;
						case 21:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							draw();
							break;
						case 22:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							draw();
							break;
						case 23:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							draw();
							break;
						case 24:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							draw();
							break;
						// Type 1001 goes through getBitmap's name matching, which also sets
						// textColor before getPaint applies it.
						case 1001:
							getLinePaint();
							getBitmap();
							getPaint();
							itemCount = (widthPixels - px) / targetBmp.getWidth();
							draw();
							break;
					}
					// The 450 ms sleep sets the animation speed; each pass flips the tile image,
					// the text paint and the cursor paint once.
					SystemClock.sleep(450);
				}
			}
		}catch (Exception e){
			Log.e("test", "MyRun: 预览已停止", e);
		}
	}

	/**
	 * Draws one type 5 frame: each character over a balloon tile taken from bmps by index modulo
	 * getCount(), then a cursor line. getPaint runs after every character, so neighbours use
	 * different paints, and once more for odd lengths. With MyRun's own call, the count per pass
	 * is always odd: 3 characters give 1 + 3 + 1 = 5. That flips the first character's paint from
	 * one frame to the next.
	 */
	private void drawQQ(List<Bitmap> bmps) {
		synchronized (this) {
			// 1. 锁定画布
			canvas = sfh.lockCanvas();
			lockTag = true;
			// lockCanvas returns null when the surface is not available; then nothing is drawn or
			// posted.
			if (canvas != null){
				canvas.drawColor(getResources().getColor(R.color.edit_text_color));
				if(str1!=null&&!str1.equals("")){
					// 2. 执行操作
					int xSize= targetBmp.getWidth();
					int ySize=targetBmp.getHeight();
					char[] cs=str1.toCharArray();

					for(int i=0;i<cs.length;i++){
						String wz=String.valueOf(cs[i]);
						// Grid cell for character i: column i % itemCount, row i / itemCount. With
						// itemCount 6 and 140x140 tiles, i = 7 is column 1, row 1, so the tile's
						// left is 150 and its top is 140.
						int left=(i%itemCount*xSize)+10;
						// Here the text x omits the 10 px offset that left includes, whereas draw
						// adds it.
						int x2=this.x+(i%itemCount*xSize);
						int y2=this.y+(i/itemCount*ySize);
						int y=(i/itemCount*ySize);
						// A null list is replaced by a freshly decoded balloon list for this frame
						// only.
						if(bmps == null) {
							bmps = new ArrayList<Bitmap>();
							initQqBmps(bmps);
						}
						Bitmap bitmap = bmps.get(i % getCount());
						// 画图片
						this.canvas.drawBitmap(bitmap,left,
								y,paint );
						// 画文字
						this.canvas.drawText(wz, x2, y2, paint);
						getPaint();
					}
					// Vertical cursor just after the last tile, from 20 px below the top to 20 px
					// above the tile's bottom, drawn with the current linePaint.
					this.canvas.drawLine(cs.length*xSize+10, 20, cs.length*xSize+10, ySize-20, linePaint);
				}else if(str1==null||str1.equals("")){
					// Empty text shows only a short cursor at the left edge, from y 20 to 100.
					this.canvas.drawLine(10, 20, 10, 100, linePaint);
				}
				if(str1!=null&&!str1.equals("")){
					if(str1.length()%2!=0){
						getPaint();
					}
				}
				sfh.unlockCanvasAndPost(canvas);
				lockTag = false;
			}
		}
	}

	/**
	 * Draws one type 8 frame: zongzi tiles alternate by i % 2 from zzBmps, which getBitmap has
	 * just filled with either the 0/1 or the 2/3 pair. The text x is set here to half the tile
	 * width, because getPaint's type 8 branch sets only y.
	 */
	private void drawZZ(List<Bitmap> bmps) {
		synchronized (this) {
			// 1. 锁定画布
			canvas = sfh.lockCanvas();
			lockTag = true;
			if (canvas != null){
				canvas.drawColor(getResources().getColor(R.color.edit_text_color));
				// The i % 2 indexing needs exactly two tiles, so any other size triggers a reload
				// of the first pair.
				if(bmps.size()!=2){
					// 2. 执行操作
					if(bmps== null) {
						bmps = new ArrayList<Bitmap>();
					} else {
						bmps.clear();
					}
					initZzBmps(bmps);
				}
				Bitmap bmp = bmps.get(0);
				// Half the tile width centres the centre-aligned text over each tile; a 140 px
				// tile gives an x of 70.
				x=Math.round(bmp.getWidth()*0.5f);
				if(str1!=null&&!str1.equals("")){
					// 2. 执行操作
					int xSize= bmp.getWidth();
					int ySize=bmp.getHeight();
					char[] cs=str1.toCharArray();

					for(int i=0;i<cs.length;i++){
						String wz=String.valueOf(cs[i]);
						int left=(i%itemCount*xSize)+10;
						int x2=this.x+left;
						int y2=this.y+(i/itemCount*ySize);
						int y=(i/itemCount*ySize);
						Log.e("test", "drawZZ: ----size为：" + bmps.size());
						// 画图片
						this.canvas.drawBitmap(bmps.get(i%2),left,
								y,paint );
						// 画文字
						this.canvas.drawText(wz, x2, y2, paint);
					}
					this.canvas.drawLine(cs.length*xSize+10, 20, cs.length*xSize+10, ySize-20, linePaint);
				}else if(str1==null||str1.equals("")){
					this.canvas.drawLine(10, 20, 10, 100, linePaint);
				}
				sfh.unlockCanvasAndPost(canvas);
				lockTag = false;
			}
		}
	}

	/**
	 * Draws one type 2 frame, laid out like drawZZ but from jyBmps. doGetJY swaps the list's order
	 * on every pass, so the two footprint images trade places. The characters all share the one
	 * paint chosen by MyRun's single getPaint call.
	 */
	private void drawJy(List<Bitmap> bmps) {
		synchronized (this) {
			// 1. 锁定画布
			canvas = sfh.lockCanvas();
			lockTag = true;
			if (canvas != null){
				canvas.drawColor(getResources().getColor(R.color.edit_text_color));
				Bitmap bmp = bmps.get(0);
				x=Math.round(bmp.getWidth()*0.5f);
				if(str1!=null&&!str1.equals("")){
					// 2. 执行操作
					int xSize= bmp.getWidth();
					int ySize=bmp.getHeight();
					char[] cs=str1.toCharArray();

					for(int i=0;i<cs.length;i++){
						String wz=String.valueOf(cs[i]);
						int left=(i%itemCount*xSize)+10;
						int x2=this.x+left;
						int y2=this.y+(i/itemCount*ySize);
						int y=(i/itemCount*ySize);
						// 画图片
						this.canvas.drawBitmap(bmps.get(i%2),left,y,paint);
						// 画文字
						this.canvas.drawText(wz, x2, y2, paint);
					}
					this.canvas.drawLine(cs.length*xSize+10, 20, cs.length*xSize+10, ySize-20, linePaint);
				}else if(str1==null||str1.equals("")){
					this.canvas.drawLine(10, 20, 10, 100, linePaint);
				}
				sfh.unlockCanvasAndPost(canvas);
				lockTag = false;
			}
		}
	}

	/**
	 * Draws one frame for the four-tile sets (cards, mahjong, xiaoji), cycling tiles by i %
	 * getCount() and calling getPaint after each character. Tile sizes come from targetBmp, which
	 * getBitmap set to the first tile of the set.
	 */
	private void drawKP(List<Bitmap> bmps) {
		synchronized (this) {
			// 1. 锁定画布
			canvas = sfh.lockCanvas();
			lockTag = true;
			if (canvas != null){
				canvas.drawColor(getResources().getColor(R.color.edit_text_color));
				if(str1!=null&&!str1.equals("")){
					// 2. 执行操作
					int xSize= targetBmp.getWidth();
					int ySize=targetBmp.getHeight();
					char[] cs=str1.toCharArray();

					for(int i=0;i<cs.length;i++){
						String wz=String.valueOf(cs[i]);
						int left=(i%itemCount*xSize)+10;
						// The text x leaves out the 10 px offset given to the tile, as in drawQQ.
						int x2=this.x+(i%itemCount*xSize);
						int y2=this.y+(i/itemCount*ySize);
						int y=(i/itemCount*ySize);
						// 画图片
						this.canvas.drawBitmap(bmps.get(i%getCount()),left,
								y,paint );
						// 画文字
						this.canvas.drawText(wz, x2, y2, paint);
						getPaint();
					}
					this.canvas.drawLine(cs.length*xSize+10, 20, cs.length*xSize+10, ySize-20, linePaint);
				}else if(str1==null||str1.equals("")){
					this.canvas.drawLine(10, 20, 10, 100, linePaint);
				}
				if(str1!=null&&!str1.equals("")){
					// MyRun makes no getPaint call for these types, so this extra call for even
					// lengths keeps the count per frame odd. With 4 characters there are 4 + 1 = 5
					// calls, so each frame starts on the other paint.
					if(str1.length()%2==0){
						getPaint();
					}
				}
				sfh.unlockCanvasAndPost(canvas);
				lockTag = false;
			}
		}
	}

	/**
	 * Generic frame for single-image types: every character over the same targetBmp, all in the
	 * one paint chosen by MyRun's getPaint call, so the whole text swaps paint on each pass.
	 * Unlike the other drawers, it works out the layout even when lockCanvas returned null and
	 * checks canvas before each drawing call.
	 */
	private void draw() {
		synchronized (this) {
			// 1. 锁定画布
			canvas = sfh.lockCanvas();
			lockTag = true;
			if (canvas != null){
				canvas.drawColor(getResources().getColor(R.color.edit_text_color));
			}
			// The tiles use targetBmp's live size, while the cursor below uses targetWidth and
			// targetHeigh; getBitmap updates both together.
			int xSize= targetBmp.getWidth();
			int ySize=targetBmp.getHeight();
			if(str1!=null&&!str1.equals("")){
				// 2. 执行操作
				char[] cs=str1.toCharArray();

				for(int i=0;i<cs.length;i++){
					String wz=String.valueOf(cs[i]);
					int left=(i%itemCount*xSize)+10;
					int x2=this.x+left;
					int y2=this.y+(i/itemCount*ySize);
					int y=(i/itemCount*ySize);
					if(canvas!=null){
						// 画图片
						this.canvas.drawBitmap(targetBmp,left,
								y,paint );
						// 画文字
						this.canvas.drawText(wz, x2, y2, paint);
					}
				}
				if(canvas!=null)
					this.canvas.drawLine(cs.length*targetWidth+10, 20, cs.length*targetWidth+10, targetHeigh-20, linePaint);
			}else if(str1==null||str1.equals("")){
				if(canvas!=null)
					this.canvas.drawLine(10, 20, 10, 100, linePaint);
			}
			// Posting is skipped when no canvas was locked or the surface is no longer valid.
			if(sfh.getSurface().isValid()&&canvas!=null){
				sfh.unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * Reloads all tile lists before the render thread starts, because the thread reads them from
	 * the first frame on. Both flags are set before the thread starts, so a surface created again
	 * after surfaceDestroyed cleared them does not end the new thread at once.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.e("test", "surfaceCreated: -------------surface创建啦！！！！--------------");
		initBmps();
		runable = () -> MyRun();
		thread = new Thread(runable);
		isRun2 = true;
		isRun = true;
		thread.start();
	}

	/**
	 * Size changes are ignored; the column count comes from the screen size, not from the surface
	 * size.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * Clears both loop flags under the instance lock. Since the preview drawers hold the same
	 * lock, this waits for a frame in progress to finish. It returns without waiting for the
	 * thread itself.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		synchronized (this) {
			isRun = false;
			isRun2 = false;
		}
	}

	/**
	 * Selects the tile image for the current type and stores it in targetBmp, targetWidth and
	 * targetHeigh, then returns targetBmp. Most types delegate to a helper that decodes one image
	 * of a pair or trio and moves img to the next, so successive calls alternate images. Types 2
	 * and 8 refill their tile lists and leave targetBmp as it was. Types 3, 5, 13 and 17 always
	 * use the first tile of their set, and type 1001 also picks textColor.
	 */
	public Bitmap getBitmap() {
		try {
			//执行图片操作
			switch(type){
				case 0:
					doGet(R.drawable.houa_0, R.drawable.houa_1);
					break;
				case 1:
					doGet(R.drawable.houb_0, R.drawable.houb_1);
					break;
				case 2:
					doGetJY();
					break;
				case 3:
					// The first card is decoded and scaled afresh on every pass; drawKP cycles
					// through kpBmps itself.
					bitmap = BitmapFactory.decodeResource(
							getResources(), R.drawable.kapian_0);
					// 获取高度
					itemHeigh = bitmap.getHeight();
					// 宽度
					itemWidth = bitmap.getWidth();
					targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth,
							itemHeigh, matrix, true);
					targetWidth= targetBmp.getWidth();
					targetHeigh= targetBmp.getHeight();
					break;
				case 4:
					doGetNP();
					break;
				case 5:
					bitmap = BitmapFactory.decodeResource(
							getResources(), R.drawable.qiqiu_0);
					// 获取高度
					itemHeigh = bitmap.getHeight();
					// 宽度
					itemWidth = bitmap.getWidth();
					targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth,
							itemHeigh, matrix, true);
					targetWidth= targetBmp.getWidth();
					targetHeigh= targetBmp.getHeight();
					break;
				case 6:
					doGetTT();
					break;
				case 7:
					doGetXX();
					doGetZZ();
					break;
				case 8:
					doGetZZ();
					break;
				case 9:
					doGet(R.drawable.baozhayun1, R.drawable.baozhayun2);
					break;
				case 10:
					doGet(R.drawable.xiaolaoshu1, R.drawable.xiaolaoshu2);
					break;
				case 11:
					doGet(R.drawable.fensexq1, R.drawable.fensexq2);
					break;
				case 12:
					doGet(R.drawable.langman1, R.drawable.langman2);
					break;
				case 13:
					// Reuses the prescaled first mahjong tile instead of decoding again.
					targetBmp = mjBmps.get(0);
					targetWidth= targetBmp.getWidth();
					targetHeigh= targetBmp.getHeight();
					break;
				case 14:
					doGetMM(R.drawable.miaomiao1, R.drawable.miaomiao2);
					break;
				case 15:
					doGetMM(R.drawable.star1, R.drawable.star2);
					break;
				case 16:
					doGet(R.drawable.taiyanghua1, R.drawable.taiyanghua2);
					break;
				case 17:
					targetBmp = xjBmps.get(0);
					targetWidth= targetBmp.getWidth();
					targetHeigh= targetBmp.getHeight();
					break;
				case 18:
					doGet(R.drawable.xueren1, R.drawable.xueren2);
					break;
				case 19:
					doGetMM(R.drawable.zhongguoxin1, R.drawable.zhongguoxin2);
					break;
				case 20:
					doGetMM(R.drawable.bear01, R.drawable.bear02);
					break;
				case 21:
					doGetMM(R.drawable.cat01, R.drawable.cat02);
					break;
				case 22:
					doGetMM(R.drawable.pangxie01, R.drawable.pangxie02);
					break;
				case 23:
					doGetMM(R.drawable.earth01, R.drawable.earth02);
					break;
				case 24:
					doGetMM(R.drawable.heart01, R.drawable.heart02);
					break;
				case 1001:
					// Substrings are tested in order and the first match wins. Some branches pass
					// the 02 image before the 01 image, which only changes which image appears
					// first.
					if (starFontName.contains("赵丽颖")) {
						textColor = Color.WHITE;
						doGet(R.drawable.yingbao01, R.drawable.yingbao02);
					} else if (starFontName.contains("易烊千玺")) {
						textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
						doGet(R.drawable.yiynagqianxi01, R.drawable.yiyangqianxi02);
					} else if(starFontName.contains("鹿晗")){
						textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
						doGet(R.drawable.luhan01, R.drawable.luhan02);
					} else if(starFontName.contains("张杰")){
						textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
						doGet(R.drawable.zhangjie02, R.drawable.zhangjie01);
					} else if(starFontName.contains("谢娜")){
						textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
						doGet(R.drawable.xiena02, R.drawable.xiena01);
					} else if(starFontName.contains("井柏然")){
						textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
						doGet(R.drawable.jingboran01, R.drawable.jingboran02);
					} else if(starFontName.contains("王源")){
						textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
						doGet(R.drawable.wangyuan01, R.drawable.wangyuan02);
					} else if(starFontName.contains("王俊凯")){
						textColor = getResources().getColor(R.color.white);
						doGet(R.drawable.wangjunkai01, R.drawable.wangjunkai02);
					} else if(starFontName.contains("许嵩")){
						textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
						doGet(R.drawable.xusong, R.drawable.xusong02);
					} else if(starFontName.contains("王一博")){
						textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
						doGet(R.drawable.wangyibo01, R.drawable.wangyibo02);
					}  else if(starFontName.contains("张艺兴")){
						textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
						doGet(R.drawable.zhangyixing01, R.drawable.zhangyixing02);
					} else if(starFontName.contains("王嘉尔")){
						textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
						doGet(R.drawable.wangjiaer01, R.drawable.wangjiaer02);
					} else if(starFontName.contains("吴亦凡")){
						textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
						doGet(R.drawable.wuyifan01, R.drawable.wuyifan02);
					} else if(starFontName.contains("杨超越")){
						textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
						doGet(R.drawable.yangchaoyue01, R.drawable.yangchaoyue02);
					} else if(starFontName.contains("蔡徐坤")){
						textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
						doGet(R.drawable.caixukun01, R.drawable.caixukun02);
					} else if(starFontName.contains("迪丽热巴")){
						textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
						doGet(R.drawable.dilireba01, R.drawable.dilireba02);
					} else if(starFontName.contains("宋茜")){
						textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
						doGet(R.drawable.sonxi01, R.drawable.sonxi02);
					} else if(starFontName.contains("邓伦")){
						textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
						doGet(R.drawable.denglun01, R.drawable.denglun02);
					} else if(starFontName.contains("王一博")){
						textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
						doGet(R.drawable.wangyibo01, R.drawable.wangyibo02);
					} else if(starFontName.contains("肖战")){
						textColor = getResources().getColor(R.color.yiyangqianxi_text_color);
						doGet(R.drawable.xiaozhan01, R.drawable.xiaozhan02);
					} else {
						textColor = getResources().getColor(R.color.black);
						doGetMM(R.drawable.mingxing, R.drawable.mingxing);
					}
					break;
			}
		} catch(IllegalArgumentException e){
			// On failure the previous targetBmp is returned and a toast is shown.
			ToastUtils.showLongToast("暂不支持此机型");
		}

		return targetBmp;
	}

	/**
	 * Two-state toggle on the static img, scaled by matrixNp (0.5). When img is img1 or 0, it
	 * shows img1 and sets img to img2; when img is img2, it shows img2 and sets img back to img1.
	 * Starting from 0, calls give img1, img2, img1 and so on. Any other img value leaves both
	 * targetBmp and img unchanged, so a new pair appears only once img is 0 or one of its ids.
	 */
	private void doGetMM(int img1, int img2) {
		try {
			if (img == img1 || img == 0) {
				img = img1;
				bitmap = BitmapFactory
						.decodeResource(getResources(), img);
				itemHeigh = bitmap.getHeight();
				itemWidth = bitmap.getWidth();
				targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth,
						itemHeigh, matrixNp, true);
				targetWidth= targetBmp.getWidth();
				targetHeigh= targetBmp.getHeight();
				img = img2;
			} else if (img == img2) {
				bitmap = BitmapFactory
						.decodeResource(getResources(), img);
				itemHeigh = bitmap.getHeight();
				itemWidth = bitmap.getWidth();
				targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth,
						itemHeigh, matrixNp, true);
				targetWidth= targetBmp.getWidth();
				targetHeigh= targetBmp.getHeight();
				img = img1;
			}
		}catch (IllegalArgumentException e){
			ToastUtils.showLongToast("暂不支持此机型");
		}
	}

	/**
	 * Swaps zzBmps between the zongzi 0/1 pair and the 2/3 pair, using img as a 0/1 state. Values
	 * other than 0 and 1 leave the list as it is. targetBmp is not changed, so drawZZ reads tile
	 * sizes from the list.
	 */
	private void doGetZZ() {
		try {
			if (img == 0) {
				int[] zzs = new int[] { R.drawable.zongzi_0,
						R.drawable.zongzi_1 };
				zzBmps.clear();
				for (int i = 0; i < zzs.length; i++) {
					bitmap = BitmapFactory.decodeResource(getResources(),
							zzs[i]);
					// 获取高度
					itemHeigh = bitmap.getHeight();
					// 宽度
					itemWidth = bitmap.getWidth();
					zzBmps.add(Bitmap.createBitmap(bitmap, 0, 0,
							itemWidth, itemHeigh, matrix, true));
				}
				img = 1;
			} else {
				if (img == 1) {
					int[] zzs = new int[] { R.drawable.zongzi_2,
							R.drawable.zongzi_3 };
					zzBmps.clear();
					for (int i = 0; i < zzs.length; i++) {
						bitmap = BitmapFactory.decodeResource(getResources(),
								zzs[i]);
						// 获取高度
						itemHeigh = bitmap.getHeight();
						// 宽度
						itemWidth = bitmap.getWidth();
						zzBmps.add(Bitmap.createBitmap(bitmap, 0, 0,
								itemWidth, itemHeigh, matrix, true));
					}
					img = 0;
				}
			}
		}catch (IllegalArgumentException e){
			ToastUtils.showLongToast("暂不支持此机型");
		}
	}

	/**
	 * Refills jyBmps with the two footprint tiles, in order 0,1 when img is 0 and 1,0 when img is
	 * 1, and flips img. drawJy's i % 2 then puts the other image at each position on every pass.
	 */
	private void doGetJY() {
		try {
			if (img == 0) {
				int[] jys = new int[] { R.drawable.jiaoyin_0,
						R.drawable.jiaoyin_1 };
				jyBmps.clear();
				for (int i = 0; i < jys.length; i++) {
					bitmap = BitmapFactory.decodeResource(getResources(),
							jys[i]);
					// 获取高度
					itemHeigh = bitmap.getHeight();
					// 宽度
					itemWidth = bitmap.getWidth();
					jyBmps.add(Bitmap.createBitmap(bitmap, 0, 0,
							itemWidth, itemHeigh, matrix, true));
				}
				img = 1;
			} else {
				if (img == 1) {
					int[] jys = new int[] { R.drawable.jiaoyin_1,
							R.drawable.jiaoyin_0 };
					jyBmps.clear();
					for (int i = 0; i < jys.length; i++) {
						bitmap = BitmapFactory.decodeResource(getResources(),
								jys[i]);
						// 获取高度
						itemHeigh = bitmap.getHeight();
						// 宽度
						itemWidth = bitmap.getWidth();
						jyBmps.add(Bitmap.createBitmap(bitmap, 0, 0,
								itemWidth, itemHeigh, matrix, true));
					}
					img = 0;
				}
			}
		}catch (IllegalArgumentException e){
			ToastUtils.showLongToast("暂不支持此机型");
		}
	}

	/**
	 * Two-state toggle between the xiaoxiong images, scaled by matrixXx (0.6); img follows the
	 * same rules as in doGetMM.
	 */
	private void doGetXX() {
		try {
			if (img == R.drawable.xiaoxiong_0 || img == 0) {
				img = R.drawable.xiaoxiong_0;
				bitmap = BitmapFactory
						.decodeResource(getResources(), img);
				itemHeigh = bitmap.getHeight();
				itemWidth = bitmap.getWidth();
				targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth,
						itemHeigh, matrixXx, true);
				targetWidth= targetBmp.getWidth();
				targetHeigh= targetBmp.getHeight();
				img = R.drawable.xiaoxiong_1;
			} else if (img == R.drawable.xiaoxiong_1) {
				bitmap = BitmapFactory
						.decodeResource(getResources(), img);
				itemHeigh = bitmap.getHeight();
				itemWidth = bitmap.getWidth();
				targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth,
						itemHeigh, matrixXx, true);
				targetWidth = targetBmp.getWidth();
				targetHeigh = targetBmp.getHeight();
				img = R.drawable.xiaoxiong_0;
			}
		} catch (IllegalArgumentException e) {
			ToastUtils.showLongToast("暂不支持此机型");
		}
	}

	/**
	 * Three-state cycle through the naiping images 0, 1, 2 and back to 0, scaled by matrixNp
	 * (0.5), with img holding the id of the next image. That is why the exports use three frames
	 * for type 4: together they cover one full cycle.
	 */
	private void doGetNP() {
		try {
			if (img == R.drawable.naiping_0 || img == 0) {
				img = R.drawable.naiping_0;
				bitmap = BitmapFactory
						.decodeResource(getResources(), img);
				itemHeigh = bitmap.getHeight();
				itemWidth = bitmap.getWidth();
				targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth,
						itemHeigh, matrixNp, true);
				targetWidth= targetBmp.getWidth();
				targetHeigh= targetBmp.getHeight();
				img = R.drawable.naiping_1;
			} else if (img == R.drawable.naiping_1) {
				bitmap = BitmapFactory
						.decodeResource(getResources(), img);
				itemHeigh = bitmap.getHeight();
				itemWidth = bitmap.getWidth();
				targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth,
						itemHeigh, matrixNp, true);
				targetWidth= targetBmp.getWidth();
				targetHeigh= targetBmp.getHeight();
				img = R.drawable.naiping_2;
			} else if (img == R.drawable.naiping_2) {
				bitmap = BitmapFactory
						.decodeResource(getResources(), img);
				itemHeigh = bitmap.getHeight();
				itemWidth = bitmap.getWidth();
				targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth,
						itemHeigh, matrixNp, true);
				targetWidth= targetBmp.getWidth();
				targetHeigh= targetBmp.getHeight();
				img = R.drawable.naiping_0;
			}
		}catch (IllegalArgumentException e){
			ToastUtils.showLongToast("暂不支持此机型");
		}
	}

	/**
	 * Two-state toggle between the tutu images, scaled by matrixXx (0.6), with the same img rules
	 * as doGetMM.
	 */
	private void doGetTT() {
		try {
			if (img == R.drawable.tutu_0 || img == 0) {
				img = R.drawable.tutu_0;
				bitmap = BitmapFactory
						.decodeResource(getResources(), img);
				itemHeigh = bitmap.getHeight();
				itemWidth = bitmap.getWidth();
				targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth,
						itemHeigh, matrixXx, true);
				targetWidth= targetBmp.getWidth();
				targetHeigh= targetBmp.getHeight();
				img = R.drawable.tutu_1;
			} else if (img == R.drawable.tutu_1) {
				bitmap = BitmapFactory
						.decodeResource(getResources(), img);
				itemHeigh = bitmap.getHeight();
				itemWidth = bitmap.getWidth();
				targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth,
						itemHeigh, matrixXx, true);
				targetWidth= targetBmp.getWidth();
				targetHeigh= targetBmp.getHeight();
				img = R.drawable.tutu_0;
			}
		}catch (IllegalArgumentException e){
			ToastUtils.showLongToast("暂不支持此机型");
		}
	}

	/**
	 * Same toggle as doGetMM but scaled by matrix (0.7). It catches any Exception, not only
	 * IllegalArgumentException.
	 */
	private void doGet(int img1, int img2) {
		try {
			if (img == img1 || img == 0) {
				img = img1;
				bitmap = BitmapFactory
						.decodeResource(getResources(), img);
				itemHeigh = bitmap.getHeight();
				itemWidth = bitmap.getWidth();
				targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth,
						itemHeigh, matrix, true);
				targetWidth= targetBmp.getWidth();
				targetHeigh= targetBmp.getHeight();
				img = img2;
			} else if (img == img2) {
				bitmap = BitmapFactory
						.decodeResource(getResources(), img);
				itemHeigh = bitmap.getHeight();
				itemWidth = bitmap.getWidth();
				targetBmp = Bitmap.createBitmap(bitmap, 0, 0, itemWidth,
						itemHeigh, matrix, true);
				targetWidth= targetBmp.getWidth();
				targetHeigh= targetBmp.getHeight();
				img = img1;
			}
		}catch (Exception e){
			// MyRun calls this on the render thread, so the toast is posted to the main looper.
			new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showLongToast("暂不支持此机型"));
		}

	}

	/**
	 * Points targetBmp at the prescaled first card and advances the text paint once; no decoding
	 * is done.
	 */
	public void resetKpPaint(){
		targetBmp = kpBmps.get(0);
		targetWidth= targetBmp.getWidth();
		targetHeigh= targetBmp.getHeight();
		getPaint();
	}

	/**
	 * Applies the mahjong layout outside the render loop, with the same offsets, sizes and colour
	 * as getPaint's type 13 branch but without swapping paint. ratio is set only when MyRun
	 * starts, so before that these text sizes round to 0.
	 */
	public void resetMjPaint(){
		targetBmp = mjBmps.get(0);
		targetWidth= targetBmp.getWidth();
		targetHeigh= targetBmp.getHeight();
		y=Math.round(targetHeigh*0.7f);
		x=Math.round(targetWidth*0.55f);
		paint1.setTextSize(Math.round(52 * ratio));
		paint1.setColor(getResources().getColor(R.color.majiangTextGreen));
		paint1.setTextAlign(Paint.Align.CENTER);
		paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
		paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
		paint2.setTextSize(Math.round(56 * ratio));
		paint2.setColor(getResources().getColor(R.color.majiangTextGreen));
		paint2.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Applies the xiaoji layout outside the render loop, matching getPaint's type 17 branch except
	 * that paint2 gets 44 rather than 48 times ratio. As in resetMjPaint, sizes depend on ratio
	 * already being set.
	 */
	public void resetXjPaint(){
		targetBmp = xjBmps.get(0);
		targetWidth= targetBmp.getWidth();
		targetHeigh= targetBmp.getHeight();
		y=Math.round(targetHeigh*0.7f);
		x=Math.round(targetWidth*0.5f);
		paint1.setTextSize(Math.round(40 * ratio));
		paint1.setColor(getResources().getColor(R.color.fensexqTextColor));
		paint1.setTextAlign(Paint.Align.CENTER);
		paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font2));
		paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font2));
		paint2.setTextSize(Math.round(44 * ratio));
		paint2.setColor(getResources().getColor(R.color.fensexqTextColor));
		paint2.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Sets the text anchor x and y and both paints for the current type from the tile size and
	 * ratio, then swaps paint to the other member of the pair and returns it. x and y are
	 * fractions of targetWidth and targetHeigh, so the text follows whichever tile getBitmap chose
	 * last. Every call flips paintTag, so callers count their calls to decide which paint each
	 * character gets.
	 */
	public Paint getPaint() {
		try {
			if (type == 0) {
				// Example for type 0 with a 140x196 tile at ratio 1: text centred at x 70 with
				// baseline 78, paint1 at size 50 and paint2 at 60.
				y=Math.round(targetHeigh*0.4f);
				x=Math.round(targetWidth*0.5f);
				paint1.setTextSize(Math.round(50 * ratio));
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setColor(Color.RED);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(60 * ratio));
				paint2.setTextAlign(Paint.Align.CENTER);
				paint2.setColor(Color.RED);
			} else if (type == 1) {
				y=Math.round(targetHeigh*0.35f);
				x=Math.round(targetWidth*0.5f);
				paint1.setTextSize(Math.round(50 * ratio));
				paint1.setColor(getResources().getColor(R.color.houbTextColor));
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(60 * ratio));
				paint2.setColor(getResources().getColor(R.color.houbTextColor));
			} else if (type == 2) {
				y=Math.round(targetHeigh*0.4f);
				x=Math.round(targetWidth*0.5f);
				paint1.setTextSize(Math.round(46 * ratio));
				paint1.setColor(getResources().getColor(R.color.jiaoyinTextColor));
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(50 * ratio));
				paint2.setColor(getResources().getColor(R.color.jiaoyinTextColor));
			} else if (type == 3) {
				y=Math.round(targetHeigh*0.6f);
				x=Math.round(targetWidth*0.5f);
				paint1.setTextSize(Math.round(50 * ratio));
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setColor(Color.WHITE);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(55 * ratio));
				paint2.setTextAlign(Paint.Align.CENTER);
				paint2.setColor(Color.WHITE);
			} else if (type == 4) {
				// Type 4 adds a ratio-scaled 60 px below 30% of the tile height; for a 200 px tile
				// at ratio 0.5 that is 60 + 30 = 90.
				y=Math.round(targetHeigh*0.3f)+Math.round(ratio*60);
				x=Math.round(targetWidth*0.5f);
				paint1.setTextSize(Math.round(ratio*40));
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setColor(getResources().getColor(R.color.jiaoyinColor));
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(50 * ratio));
				paint2.setTextAlign(Paint.Align.CENTER);
				paint2.setColor(getResources().getColor(R.color.jiaoyinColor));
			} else if (type == 5) {
				y=Math.round(targetHeigh*0.35f);
				x=Math.round(targetWidth*0.52f);
				paint1.setTextSize(Math.round(40 * ratio));
				paint1.setColor(Color.BLACK);
				paint1.setTextAlign(Paint.Align.CENTER);
				paint2.setTextSize(Math.round(45 * ratio));
				paint2.setColor(Color.BLACK);
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if (type == 6) {
				y=Math.round(targetHeigh*0.3f)+Math.round(ratio*55);
				x=Math.round(targetWidth*0.5f);
				paint1.setTextSize(Math.round(50 * ratio));
				paint1.setColor(Color.WHITE);
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(55 * ratio));
				paint2.setColor(Color.WHITE);
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if (type == 7) {
				y=Math.round(targetHeigh*0.2f)+Math.round(ratio*55);
				x=Math.round(targetWidth*0.5f);
				paint1.setTextSize(Math.round(45 * ratio));
				paint1.setColor(Color.WHITE);
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(55 * ratio));
				paint2.setColor(Color.WHITE);
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if (type == 8) {
				// Type 8 leaves x alone; drawZZ sets it to half the zongzi tile width.
				y=Math.round(targetHeigh*0.2f)+Math.round(ratio*55);
				paint1.setTextSize(Math.round(45 * ratio));
				paint1.setColor(Color.WHITE);
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(55 * ratio));
				paint2.setColor(Color.WHITE);
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if (type == 9) {
				y=Math.round(targetHeigh*0.6f);
				x=Math.round(targetWidth*0.5f);
				paint1.setTextSize(Math.round(40 * ratio));
				paint1.setColor(getResources().getColor(R.color.textBlack));
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(45 * ratio));
				paint2.setColor(getResources().getColor(R.color.textBlack));
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if (type == 10) {
				y=Math.round(targetHeigh*0.8f);
				x=Math.round(targetWidth*0.4f);
				paint1.setTextSize(Math.round(35 * ratio));
				paint1.setColor(getResources().getColor(R.color.xiaolaoshuTextColor));
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(45 * ratio));
				paint2.setColor(getResources().getColor(R.color.xiaolaoshuTextColor));
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if(type==11){
				y=Math.round(targetHeigh*0.5f);
				x=Math.round(targetWidth*0.5f);
				paint1.setTextSize(Math.round(52 * ratio));
				paint1.setColor(getResources().getColor(R.color.fensexqTextColor));
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(56 * ratio));
				paint2.setColor(getResources().getColor(R.color.fensexqTextColor));
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if (type == 13) {
				y=Math.round(targetHeigh*0.7f);
				x=Math.round(targetWidth*0.55f);
				paint1.setTextSize(Math.round(52 * ratio));
				paint1.setColor(getResources().getColor(R.color.majiangTextGreen));
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(56 * ratio));
				paint2.setColor(getResources().getColor(R.color.majiangTextGreen));
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if (type == 12) {
				y=Math.round(targetHeigh*0.6f);
				x=Math.round(targetWidth*0.5f);
				paint1.setTextSize(Math.round(45 * ratio));
				paint1.setColor(getResources().getColor(R.color.fensexqTextColor));
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(50 * ratio));
				paint2.setColor(getResources().getColor(R.color.fensexqTextColor));
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if (type == 14) {
				y=Math.round(targetHeigh*0.7f);
				x=Math.round(targetWidth*0.45f);
				paint1.setTextSize(Math.round(45 * ratio));
				paint1.setColor(getResources().getColor(R.color.fensexqTextColor));
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(50 * ratio));
				paint2.setColor(getResources().getColor(R.color.fensexqTextColor));
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if (type == 15) {
				y=Math.round(targetHeigh*0.62f);
				x=Math.round(targetWidth*0.5f);
				paint1.setTextSize(Math.round(45 * ratio));
				paint1.setColor(getResources().getColor(R.color.fensexqTextColor));
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(48 * ratio));
				paint2.setColor(getResources().getColor(R.color.fensexqTextColor));
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if (type == 16) {
				y=Math.round(targetHeigh*0.6f);
				x=Math.round(targetWidth*0.5f);
				paint1.setTextSize(Math.round(40 * ratio));
				paint1.setColor(getResources().getColor(R.color.fensexqTextColor));
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(44 * ratio));
				paint2.setColor(getResources().getColor(R.color.fensexqTextColor));
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if (type == 17) {
				y=Math.round(targetHeigh*0.7f);
				x=Math.round(targetWidth*0.5f);
				paint1.setTextSize(Math.round(40 * ratio));
				paint1.setColor(getResources().getColor(R.color.fensexqTextColor));
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font2));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font2));
				paint2.setTextSize(Math.round(48 * ratio));
				paint2.setColor(getResources().getColor(R.color.fensexqTextColor));
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if (type == 18) {
				y=Math.round(targetHeigh*0.85f);
				x=Math.round(targetWidth*0.45f);
				paint1.setTextSize(Math.round(40 * ratio));
				paint1.setColor(getResources().getColor(R.color.textBlack));
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(44 * ratio));
				paint2.setColor(getResources().getColor(R.color.textBlack));
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if (type == 19) {
				y=Math.round(targetHeigh*0.6f);
				x=Math.round(targetWidth*0.5f);
				paint1.setTextSize(Math.round(45 * ratio));
				paint1.setColor(Color.WHITE);
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(50 * ratio));
				paint2.setColor(Color.WHITE);
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if (type == 20) {
				//熊
				y=Math.round(targetHeigh*0.75f);
				x=Math.round(targetWidth*0.5f);
				paint1.setTextSize(Math.round(45 * ratio));
				paint1.setColor(Color.BLACK);
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(50 * ratio));
				paint2.setColor(Color.BLACK);
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if(type == 21){
				//猫
				y=Math.round(targetHeigh*0.8f);
				x=Math.round(targetWidth*0.5f);
				paint1.setTextSize(Math.round(40 * ratio));
				paint1.setColor(Color.BLACK);
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(40 * ratio));
				paint2.setColor(Color.BLACK);
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if (type == 22) {
				//螃蟹
				y=Math.round(targetHeigh*0.7f);
				x=Math.round(targetWidth*0.5f);
				paint1.setTextSize(Math.round(45 * ratio));
				paint1.setColor(Color.BLACK);
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(50 * ratio));
				paint2.setColor(Color.BLACK);
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if (type == 23) {
				//地球
				y=Math.round(targetHeigh*0.65f);
				x=Math.round(targetWidth*0.5f);
				paint1.setTextSize(Math.round(45 * ratio));
				paint1.setColor(Color.BLACK);
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(50 * ratio));
				paint2.setColor(Color.BLACK);
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if (type == 24) {
				//大心
				y=Math.round(targetHeigh*0.65f);
				x=Math.round(targetWidth*0.5f);
				paint1.setTextSize(Math.round(45 * ratio));
				paint1.setColor(Color.WHITE);
				paint1.setTextAlign(Paint.Align.CENTER);
				paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				paint2.setTextSize(Math.round(50 * ratio));
				paint2.setColor(Color.WHITE);
				paint2.setTextAlign(Paint.Align.CENTER);
			} else if (type == 1001) {
				y = Math.round(targetHeigh * 0.55f);
				x = Math.round(targetWidth * 0.7f);
				paint1.setTextSize(Math.round(50 * ratio));
				paint1.setColor(textColor);
				paint1.setTextAlign(Paint.Align.CENTER);
				// Checked on every call, so a font file that appears or disappears takes effect on
				// the next pass.
				if (!new File(starFontPath).exists()) {
					paint1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
					paint2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font1));
				} else {
					paint1.setTypeface(Typeface.createFromFile(starFontPath));
					paint2.setTypeface(Typeface.createFromFile(starFontPath));
				}
				paint2.setTextSize(Math.round(60 * ratio));
				paint2.setColor(textColor);
				paint2.setTextAlign(Paint.Align.CENTER);
			}
		}catch (Exception e){
			// A failure such as a missing font asset shows a toast on the main thread and still
			// reaches the paint toggle below.
			new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showLongToast("暂不支持此机型"));
		}

		// 画笔出现的特效
		switch(paintTag){
			// paintTag 1 selects the larger paint2 and moves the tag to 2, and 2 selects paint1
			// and moves it back. Only these two values are ever assigned.
			case 1:
				paint= paint2;
				paintTag = 2;
				break;
			case 2:
				paint= paint1;
				paintTag = 1;
				break;
		}
		return paint;
	}

	public Paint getLinePaint() {
		// 画笔出现的特效
		switch(linePaintTag){
			// One call per pass with a 450 ms sleep shows the black line on every other frame, a
			// full blink every 0.9 s.
			case 1:
				linePaint= linePaint2;
				linePaintTag = 2;
				break;
			case 2:
				linePaint= linePaint1;
				linePaintTag = 1;
				break;
		}
		return linePaint;
	}

	/**
	 * Number of tiles that drawQQ, drawKP and gifDrawer4 cycle: 4 for the card, mahjong and xiaoji
	 * types, otherwise 3, which matches the three balloon tiles of type 5.
	 */
	public int getCount() {
		if(type == 3 || type == 13 || type == 17) {
			return 4;
		} else {
			return 3;
		}
	}

	/**
	 * Exports the text as an animated GIF under external storage. It pauses preview drawing and
	 * renders 2 frames, or 3 for type 4 to cover the naiping cycle. Each frame is saved as
	 * Pics/pic<i>.jpg and collected; the frames are then encoded at 2 fps, repeating, into
	 * Gifs/myGif.gif, which each export overwrites. The type parameter picks the drawer, while
	 * getBitmap and getPaint inside still read the static type.
	 */
	public void drawGif(int type ,String position){
		isRun=false;
		gifFrames.clear();
		// A fresh white fill for this export's frames.
		drawable=new ColorDrawable(Color.WHITE);
		int num = 2;
		switch(type){
			case 4:
				num = 3;
				break;
		}
		// position sets the frame size from its length, while the drawers render the characters of
		// str1; both must hold the same text for the frame to fit.
		for(int i = 0 ; i < num ; i ++){
			switch (type) {
				case 0:
				case 1:
				case 6:
				case 7:
				case 9:
				case 10:
				case 11:
				case 12:
				case 14:
				case 15:
				case 16:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 1001:
					gifDrawer2(position);
					break;
				case 2:
					jyGifDrawer(position);
					break;
				case 3:
					gifDrawer4(position,kpBmps);
					break;
				case 4:
					gifDrawer2(position);
					break;
				case 5:
					gifDrawer4(position,qqBmps);
					break;
				case 8:
					zzGifDrawer(position);
					break;
				case 13:
					gifDrawer4(position,mjBmps);
					break;
				case 17:
					gifDrawer4(position,xjBmps);
					break;
			}
			// root is assigned only here, and the Gifs folder after the loop reuses it; num is 2
			// or 3, so the loop always runs.
			root = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(root + "/Pics/");
			//创建文件夹
			if (!myDir.exists()){
				myDir.mkdirs();
			}
			String fname = "pic" + i;
			//命名要保存的图片
			this.file = new File (myDir, fname + ".jpg");
			// A leftover pic file from an earlier export is deleted before savePic writes the new
			// frame.
			if (file.exists ()) {
				file.delete ();
			}
			// A null bitmap1 leaves this frame out of both the GIF and the saved JPEGs.
			if(bitmap1 != null){
				gifFrames.add(bitmap1);
				//保存图片到本地
				savePic(bitmap1,file.getAbsolutePath());
			}
		}
		try {
			File myDir = new File(root + "/Gifs/");
			//创建文件夹
			if (!myDir.exists()){
				myDir.mkdirs();
			}
			String fname = "myGif" + ".gif";
			File gif = new File(myDir,fname);
			FileOutputStream out = new FileOutputStream(gif);
			AnimatedGifMaker gm = new AnimatedGifMaker();

			gm.start(out);

			gm.setFrameRate(2.0f);  // 2 frames per second
			gm.setRepeat(0);	// 0 means repeat indefinitely

			gm.setTransparent(new Color());
			for(Bitmap e:gifFrames){
				gm.addFrame(e);
			}
			gm.finish();
		} catch (FileNotFoundException t) {
			t.printStackTrace();
		}
		// Preview drawing resumes after encoding, and also after a FileNotFoundException, which is
		// only printed.
		isRun=true;
	}

	/**
	 * 先将图片保存为文件，然后进行gif图片的合成
	 * @param context
	 * @param position
	 */
	public String drawGif1(final Context context ,int type, String position){
		// Same frame rendering as drawGif. The GIF file name carries a timestamp, the result is
		// checked by decoding it, and it is then added to the media store.
		isRun=false;
		gifFrames.clear();
		drawable=new ColorDrawable(Color.WHITE);
		int num = 2;
		switch(type){
			case 4:
				num = 3;
				break;
		}
		for(int i = 0 ; i < num ; i ++){
			switch (type) {
				case 0:
				case 1:
				case 6:
				case 7:
				case 9:
				case 10:
				case 11:
				case 12:
				case 14:
				case 15:
				case 16:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 1001:
					gifDrawer2(position);
					break;
				case 2:
					jyGifDrawer(position);
					break;
				case 3:
					gifDrawer4(position,kpBmps);
					break;
				case 4:
					gifDrawer2(position);
					break;
				case 5:
					gifDrawer4(position,qqBmps);
					break;
				case 8:
					zzGifDrawer(position);
					break;
				case 13:
					gifDrawer4(position,mjBmps);
					break;
				case 17:
					gifDrawer4(position,xjBmps);
					break;
			}
			root = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(root + "/Pics/");
			//创建文件夹
			if (!myDir.exists()){
				myDir.mkdirs();
			}
			String fname = "pic" + i;
			//命名要保存的图片
			this.file = new File (myDir, fname + ".jpg");
			if (file.exists ()) {
				file.delete ();
			}
			if(bitmap1 != null){
				gifFrames.add(bitmap1);
				//保存图片到本地
				savePic(bitmap1,file.getAbsolutePath());
			}
		}
		// Stays null when the output file cannot be opened or memory runs out before encoding
		// completes, so callers can detect failure.
		String gifPath = null;
		try {
			File myDir = new File(root + "/Gifs/");
			//创建文件夹
			if (!myDir.exists()){
				myDir.mkdirs();
			}
			// The timestamp gives each export a new file, whereas drawGif always writes myGif.gif.
			String fname = "myGif" + System.currentTimeMillis() + ".gif";
			File gif = new File(myDir,fname);
			FileOutputStream out = new FileOutputStream(gif);
			AnimatedGifMaker gm = new AnimatedGifMaker();

			gm.start(out);

			gm.setFrameRate(2.0f);  // 2 frames per second
			gm.setRepeat(0);	// 0 means repeat indefinitely

			gm.setTransparent(new Color());
			for(Bitmap e:gifFrames){
				gm.addFrame(e);
			}
			Log.e("测试一下","生成了新的GIF图片，图片路径为:"+gif.getPath());
			gm.finish();
			gifPath = gif.getAbsolutePath();
			//确认生成的文件能解码为图片
			Bitmap bitmap = BitmapFactory.decodeFile(gifPath);
			if (bitmap != null) {
				//将gif图片保存到系统图库中去
				MediaStore.Images.Media.insertImage(context.getContentResolver(), gifPath, fname, null);
				//通知图库刷新，使新图片立即可见
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					// On KitKat and later, the file is scanned and the resulting URI is broadcast.
					// Earlier versions instead broadcast a media-mounted intent for the Gifs
					// folder.
					MediaScannerConnection.scanFile(context, new String[]{gifPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
							Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							mediaScanIntent.setData(uri);
							context.sendBroadcast(mediaScanIntent);
						}
					});
				} else {
					String relationDir = gif.getParent();
					File file2 = new File(relationDir);
					context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file2.getAbsoluteFile())));
				}
			}
		} catch (FileNotFoundException t) {
			t.printStackTrace();
		} catch (OutOfMemoryError e){
			// An OutOfMemoryError while encoding or decoding is caught, so preview drawing still
			// resumes below.
			ToastUtils.showLongToast("发生错误,请重启应用");
		}
		isRun=true;
		return gifPath;
	}

	/**
	 * Renders one type 8 export frame into a new bitmap1. getPaint runs first, then getBitmap,
	 * which swaps the zongzi pair, and the characters are laid out 4 per row over the alternating
	 * tiles. The text x comes from the last drawZZ, because getPaint's type 8 branch does not set
	 * it.
	 */
	private void zzGifDrawer(String str) {
		getPaint();
		getBitmap();
		Bitmap targetBmp = zzBmps.get(0);
		int xSize= targetBmp.getWidth();
		int ySize=targetBmp.getHeight();
		// Canvas size for a GIF frame. Up to 4 characters fit in one row of width len*xSize+10.
		// Longer texts wrap at 4 per row, and the height is rounded up to whole rows. For 6
		// characters that is 4*xSize+10 wide and 2*ySize high.
		int width = xSize*str.length()+10;
		int height = ySize;
		if(str.length()>4){
			width = xSize*4+10;
			if(str.length()%4 == 0){
				height = ySize*(str.length()/4);
			}else {
				height = ySize*(str.length()/4+1);
			}
		}
		bitmap1 = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
		canvas1=new Canvas(bitmap1);
		drawable.draw(canvas1);
		this.canvas.drawColor(getResources().getColor(R.color.edit_text_color));
		if(str1!=null&&!str1.equals("")){
			char[] cs=str1.toCharArray();

			for(int i=0;i<cs.length;i++){
				String wz=String.valueOf(cs[i]);
				// Export frames wrap at a fixed 4 columns rather than the screen-based itemCount;
				// i = 5 lands in column 1, row 1.
				int left=(i%4*xSize)+10;
				int x2=this.x+left;
				int y2=this.y+(i/4*ySize);
				int y=(i/4*ySize);
				canvas1.drawBitmap(zzBmps.get(i%2),left,y,paint);
				canvas1.drawText(wz, x2, y2, paint);
			}
		}
	}

	/**
	 * Footprint counterpart of zzGifDrawer. getBitmap refills jyBmps in swapped order, so
	 * successive frames trade the two images. The local bitmap1 only supplies the tile size, and
	 * the frame goes to the field this.bitmap1.
	 */
	private void jyGifDrawer(String str){
		getPaint();
		getBitmap();
		Bitmap bitmap1 = jyBmps.get(0);
		int xSize= bitmap1.getWidth();
		int ySize= bitmap1.getHeight();
		int width = xSize*str.length()+10;
		int height = ySize;
		if(str.length()>4){
			width = xSize*4+10;
			if(str.length()%4 == 0){
				height = ySize*(str.length()/4);
			}else {
				height = ySize*(str.length()/4+1);
			}
		}
		this.bitmap1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas1=new Canvas(this.bitmap1);
		drawable.draw(canvas1);
		this.canvas.drawColor(getResources().getColor(R.color.edit_text_color));
		if(str1!=null&&!str1.equals("")){
			char[] cs=str1.toCharArray();

			for(int i=0;i<cs.length;i++){
				String wz=String.valueOf(cs[i]);
				int left=(i%4*xSize)+10;
				int x2=this.x+left;
				int y2=this.y+(i/4*ySize);
				int y=(i/4*ySize);
				canvas1.drawBitmap(jyBmps.get(i%2),left,y,paint);
				canvas1.drawText(wz, x2, y2, paint);
			}
		}
	}

	/**
	 * Export frame for the cycling tile sets (cards, balloons, mahjong, xiaoji): the size comes
	 * from getBitmap's targetBmp and the tiles from bmps by i % getCount(). getPaint runs before
	 * each character, so neighbours alternate. For 3 characters that is 1 + 3 + 1 = 5 calls, an
	 * odd count, so the next frame starts on the other paint.
	 */
	private void gifDrawer4(String str,List<Bitmap> bmps) {
		getPaint();
		Bitmap targetBmp = getBitmap();
		int xSize = targetBmp.getWidth();
		int ySize = targetBmp.getHeight();
		int width = xSize * str.length() + 10;
		int height = ySize;
		if (str.length() > 4) {
			width = xSize * 4 + 10;
			if (str.length() % 4 == 0) {
				height = ySize * (str.length() / 4);
			} else {
				height = ySize * (str.length() / 4 + 1);
			}
		}
		this.bitmap1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas1 = new Canvas(this.bitmap1);
		drawable.draw(canvas1);
		this.canvas.drawColor(getResources().getColor(R.color.edit_text_color));
		if (str1 != null && !str1.equals("")) {
			char[] cs = str1.toCharArray();

			for (int i = 0; i < cs.length; i++) {
				String wz = String.valueOf(cs[i]);
				int left = (i % 4 * xSize) + 10;
				int x2 = this.x + ((i % 4 * xSize));
				int y2 = this.y + (i / 4 * ySize);
				int y = (i / 4 * ySize);
				Bitmap bitmap = bmps.get(i % getCount());
				this.getPaint();
				canvas1.drawBitmap(bitmap, left, y, paint);
				canvas1.drawText(wz, x2, y2, paint);
			}
		}
		// The extra call for odd lengths keeps the total odd for even lengths too: 1 + 4 = 5.
		if (str.length() % 2 != 0) {
			getPaint();
		}
	}

	/**
	 * Export frame for single-image types: all characters share one paint and one targetBmp.
	 * getPaint runs before getBitmap, so text offsets come from the previous tile's size, which
	 * matches the new one only when both images have the same size.
	 */
	private void gifDrawer2(String str) {
		try {
			// This local paint is the one getPaint returns, and it is used for every character in
			// the frame.
			Paint paint = getPaint();
			Bitmap targetBmp = getBitmap();
			int xSize = targetBmp.getWidth();
			int ySize = targetBmp.getHeight();
			int width = xSize * str.length() + 10;
			int height = ySize;
			if (str.length() > 4) {
				width = xSize * 4 + 10;
				if (str.length() % 4 == 0) {
					height = ySize * (str.length() / 4);
				} else {
					height = ySize * (str.length() / 4 + 1);
				}
			}
			this.bitmap1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			canvas1 = new Canvas(this.bitmap1);
			drawable.draw(canvas1);
			this.canvas.drawColor(getResources().getColor(R.color.edit_text_color));
			if (str1 != null && !str1.equals("")) {
				char[] cs = str1.toCharArray();

				for (int i = 0; i < cs.length; i++) {
					String wz = String.valueOf(cs[i]);
					int left = (i % 4 * xSize) + 10;
					int x2 = this.x + left;
					int y2 = this.y + (i / 4 * ySize);
					int y = (i / 4 * ySize);
					canvas1.drawBitmap(targetBmp, left, y, paint);
					canvas1.drawText(wz, x2, y2, paint);
				}
			}
		}catch (Exception e){
			// No frame from this call, so drawGif1 adds none.
			this.bitmap1 = null;
			ToastUtils.showLongToast("暂不支持此机型");
		}
	}

	/**
	 * 保存图片到本地
	 * @param bitmap
	 * @param strFileName
	 */
	private static void savePic(Bitmap bitmap, String strFileName) {
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(strFileName);
			// JPEG has no alpha channel, so any transparent pixels in the ARGB frame lose their
			// transparency in the saved file; errors are printed and the frame stays in gifFrames.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
