package com.zalletor.smartcooler.phonecooler.cpucooler.master.activities;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;

/**
 * Service that shows a draggable floating icon over other apps. A tap swaps the image, then one
 * second later the service stops itself, hides the icon and opens GiftboxActivity.
 */
@SuppressWarnings("deprecation")
public class Giftbox extends Service implements View.OnTouchListener
    {
        private float initialTouchX;
        private float initialTouchY;
        private int initialX;
        private int initialY;

        private WindowManager windowManager;
        private WindowManager.LayoutParams params;
        private ImageView chatHead;

        private boolean isMoving = false;
        private Bitmap icon1;
        private Bitmap icon2;

        private Handler handler;

        int iconSize = 0;

        @Override
        public void onCreate()
        {
            super.onCreate();
            handler = new Handler();

            Bitmap result1 = BitmapFactory.decodeResource(getResources(), R.drawable.whitepig1);
            Bitmap result2 = BitmapFactory.decodeResource(getResources(), R.drawable.whitepig2);

            iconSize = density(50);

            // Both bitmaps are used unscaled only when result1 already has the target size; the
            // size of result2 is not checked.
            if (result1.getWidth() == iconSize && result1.getHeight() == iconSize)
            {
                icon1 = result1;
                icon2 = result2;
            } else
            {
                icon1 = Bitmap.createScaledBitmap(result1, iconSize, iconSize, true);
                icon2 = Bitmap.createScaledBitmap(result2, iconSize, iconSize, true);
            }
        }

        /**
         * Converts dp to pixels, truncating toward zero. With density 1.5 and size 50 this gives
         * 75; with density 2.0 it gives 100.
         */
        private int density(int size)
        {
            return (int) (getResources().getDisplayMetrics().density * size);
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId)
        {
            try
            {
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                chatHead = new ImageView(this);
                chatHead.setImageBitmap(icon1);

                // A TYPE_PHONE overlay needs the draw-over-other-apps permission.
                // FLAG_NOT_FOCUSABLE sends key input to the window beneath it. Failures are caught
                // below and only logged.
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSPARENT);

                // With TOP|RIGHT gravity, x is measured from the right edge. The icon therefore
                // starts 10 px in from the right and 100 px below the top.
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                params.x = 10;
                params.y = 100;

                windowManager.addView(chatHead, params);

                chatHead.setOnTouchListener(this);
                chatHead.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (!isMoving)
                        {
                            chatHead.setImageBitmap(icon2);
                            // The 1000 ms delay keeps the second image on screen before the
                            // overlay is hidden and the activity starts. A second tap restarts it,
                            // so the activity starts once.
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    stopSelf();
                                    chatHead.setVisibility(View.INVISIBLE);
                                    // A Service is not an activity context, so
                                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from
                                    // it.
                                    startActivity(new Intent(Giftbox.this, GiftboxActivity.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                            }, 1000);
                        }
                    }
                });
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public void onDestroy()
        {
            // Removes the overlay window so it does not stay on screen after the service ends. A
            // window that addView refused has no parent and is not removed. A pending tap is
            // dropped.
            handler.removeCallbacksAndMessages(null);
            if (chatHead != null && chatHead.getParent() != null) windowManager.removeView(chatHead);
            super.onDestroy();
        }

        /**
         * Returns false so the view still handles the event itself and can fire its click
         * listener. isMoving is cleared on DOWN and set once a move shifts the icon; it holds until
         * the next DOWN, so the click that follows UP can tell a drag from a tap.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Masking strips the pointer index bits so the action can be compared against the
            // plain constants.
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    isMoving = false;
                    initialX = params.x;
                    initialY = params.y;
                    initialTouchX = event.getRawX();
                    initialTouchY = event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The offset is measured from the position at ACTION_DOWN, not from the last
                    // move, so rounding does not pile up. x counts from the right edge, so it
                    // grows as the finger goes left: a start of x=10 and a finger moved 30 px to
                    // the left gives x=40.
                    params.x = initialX - (int) (event.getRawX() - initialTouchX);
                    params.y = initialY + (int) (event.getRawY() - initialTouchY);
                    isMoving = isMoving || params.x != initialX || params.y != initialY;
                    try
                    {
                        windowManager.updateViewLayout(chatHead, params);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
            }
            return false;
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent)
        {
            // Started service only; returning null refuses binding.
            return null;
        }
    }
