/*
 * Adds a leftward swipe to RecyclerView rows that uncovers buttons drawn beneath the row, and
 * sends taps on those buttons to a listener. Subclasses supply each position's buttons through
 * instantiateUnderlayButton. getSwipeDirs uses it to turn off swiping for rows without buttons,
 * onChildDraw caches and paints the list while the row slides, and onSwiped makes the cached list
 * the live one. A touch listener on the list passes touches inside the open row's band to a
 * gesture detector, which tests each button's last drawn area. A touch on any other row queues the
 * open row and tells the adapter it changed. swipedPos tracks the single open row.
 */
package com.ixvino.recon.ui.vehiclelist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvino.recon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public abstract class SwipeVehicleHelper extends ItemTouchHelper.SimpleCallback {

  public enum TypeAction {
    ARCHIVE,
    UNARCHIVE,
    EXCLUDE,
    INCLUDE
  }

  /**
   * Width in pixels of one button; when the finger reaches the row's full width, two buttons open
   * the row 400 px.
   */
  public static final int BUTTON_WIDTH = 200;
  private final RecyclerView recyclerView;
  /**
   * Buttons of the open row, the only ones tested for taps.
   */
  private List<UnderlayButton> buttons;
  private final GestureDetector gestureDetector;
  /**
   * Adapter position of the open row, or -1 when none is open; a negative value makes the touch
   * listener ignore touches.
   */
  private int swipedPos = -1;
  /**
   * Starts at half the row width; onSwiped replaces it with 0.5 × button count × BUTTON_WIDTH.
   */
  private float swipeThreshold = 0.5f;
  /**
   * Button lists built while drawing, keyed by adapter position, so a row's buttons are made once
   * rather than every frame; onSwiped empties it.
   */
  private final Map<Integer, List<UnderlayButton>> buttonsBuffer;
  /**
   * Positions waiting for a notifyItemChanged; the add override below drops duplicates, so a row
   * is notified only once.
   */
  private final Queue<Integer> recoverQueue;

  public SwipeVehicleHelper(Context context, RecyclerView recyclerView) {
    super(0, ItemTouchHelper.LEFT);

    this.recyclerView = recyclerView;
    this.buttons = new ArrayList<>();
    this.gestureDetector = new GestureDetector(
        context,
        new GestureDetector.SimpleOnGestureListener() {
          @Override
          public boolean onSingleTapConfirmed(MotionEvent event) {
            // Stops at the first button whose last drawn area holds the tap, so only one listener
            // fires.
            for (UnderlayButton button : buttons) {
              if (button.onClick(event.getX(), event.getY())) {
                break;
              }
            }
            return true;
          }
        });

    this.recyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        // No row is open, so touches pass straight through.
        if (swipedPos < 0) return false;

        // Raw screen coordinates are used because getGlobalVisibleRect is also in screen space.
        Point point = new Point((int) event.getRawX(), (int) event.getRawY());
        RecyclerView.ViewHolder swipedViewHolder = recyclerView.findViewHolderForAdapterPosition(swipedPos);
        // The open row may have scrolled away and lost its holder; the touch is then ignored.
        if (swipedViewHolder == null) return false;

        View swipedItem = swipedViewHolder.itemView;
        Rect rect = new Rect();
        swipedItem.getGlobalVisibleRect(rect);

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
          // Only the vertical band is checked, so any touch at the row's height goes to the
          // detector, whatever its x.
          if (rect.top < point.y && rect.bottom > point.y) {
            gestureDetector.onTouchEvent(event);
          } else {
            // A touch on another row closes the open one: queue it, clear swipedPos, then flush
            // the queue.
            recoverQueue.add(swipedPos);
            swipedPos = -1;
            recoverSwipedItem();
          }
        }
        // Always false, so the RecyclerView still handles scrolling and its own clicks.
        return false;
      }
    });

    buttonsBuffer = new HashMap<>();
    // LinkedList whose add refuses a position already waiting and returns false.
    recoverQueue = new LinkedList<Integer>() {
      @Override
      public boolean add(Integer position) {
        if (contains(position)) return false;
        else return super.add(position);
      }
    };
    attachSwipe();
  }


  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    // Drag flags are 0 in the constructor, so moves are never accepted.
    return false;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    int pos = viewHolder.getAdapterPosition();

    // The previously open row is queued for a redraw; a -1 queued here is skipped when the queue
    // is flushed.
    if (swipedPos != pos) recoverQueue.add(swipedPos);

    swipedPos = pos;

    // The swiped row takes the list cached while it was drawn; with none cached, the current list
    // is emptied in place.
    if (buttonsBuffer.containsKey(swipedPos))
      buttons = buttonsBuffer.get(swipedPos);
    else
      buttons.clear();
    // Emptied after the pick, so every row rebuilds its buttons when it is next drawn.
    buttonsBuffer.clear();
    // Example: three buttons give 0.5 × 3 × 200 = 300.
    swipeThreshold = 0.5f * buttons.size() * BUTTON_WIDTH;
    recoverSwipedItem();
  }

  @Override
  public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // A throwaway list is filled only to count buttons; a row with none returns 0 and cannot be
    // swiped.
    final List<UnderlayButton> buttons = new ArrayList<>();
    final int pos = viewHolder.getAdapterPosition();

    instantiateUnderlayButton(pos, buttons);

    return (buttons.size() == 0) ? 0 : super.getSwipeDirs(recyclerView, viewHolder);
  }


  @Override
  public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
    return swipeThreshold;
  }


  @Override
  public float getSwipeEscapeVelocity(float defaultValue) {
    // A tenth of the default, so a slower fling still completes the swipe.
    return defaultValue * 0.1f;
  }


  @Override
  public float getSwipeVelocityThreshold(float defaultValue) {
    return defaultValue * 5;
  }


  @Override
  public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    int pos = viewHolder.getAdapterPosition();
    View itemView = viewHolder.itemView;

    // A row without an adapter position sets swipedPos to that negative value and skips the
    // default drawing as well.
    if (pos < 0) {
      swipedPos = pos;
      return;
    }

    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
      if (dX < 0f) {
        List<UnderlayButton> buffer;

        if (!buttonsBuffer.containsKey(pos)) {
          buffer = new ArrayList<>();
          instantiateUnderlayButton(pos, buffer);
          buttonsBuffer.put(pos, buffer);
        } else {
          buffer = buttonsBuffer.get(pos);
        }

        // Maps the finger's offset from the row width onto the buttons' total width: on a 1000 px
        // row with two buttons, -500 becomes -500 × 2 × 200 / 1000 = -200.
        float translationX = (dX * buffer.size() * BUTTON_WIDTH) / itemView.getWidth();
        dX = translationX;
        drawButtons(c, itemView, buffer, pos, translationX);
      }
    }

    // The default drawing gets the scaled dX, so the row slides no further than the buttons reach.
    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
  }

  /**
   * Drains the queue and asks the adapter to rebind each real position; negative entries are
   * dropped.
   */
  private synchronized void recoverSwipedItem() {
    while (!recoverQueue.isEmpty()) {
      int pos = recoverQueue.poll();
      if (pos > -1) {
        recyclerView.getAdapter().notifyItemChanged(pos);
      }
    }
  }

  /**
   * Rebuilds the cached buttons of one row, so its next draw or swipe uses the new list.
   */
  public void updateButtonByPosition(int pos) {
    buttonsBuffer.remove(pos);
    List<UnderlayButton> buffer = new ArrayList<>();
    instantiateUnderlayButton(pos, buffer);
    buttonsBuffer.put(pos, buffer);
  }


  private void drawButtons(Canvas c, View itemView, List<UnderlayButton> buffer, int pos, float dX) {
    float right = itemView.getRight();
    // dX is negative when swiping left, so its negation is the uncovered width, shared equally:
    // -200 over two buttons gives 100 each.
    float allWidth = -1 * dX;
    float singleWidth = allWidth / buffer.size();
    // Laid out right to left, so the first button in the list sits at the row's right edge.
    for (UnderlayButton button : buffer) {
      float left = right - singleWidth;
      button.onDraw(c, new RectF(left, itemView.getTop(), right, itemView.getBottom()), pos);

      right = left;
    }
  }

  public void attachSwipe() {
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(this);
    itemTouchHelper.attachToRecyclerView(recyclerView);
  }


  public abstract void instantiateUnderlayButton(int position, List<UnderlayButton> underlayButtons);


  public interface UnderlayButtonClickListener {
    void onClick(int position, TypeAction typeAction);
  }

  /**
   * One button under a row. typeAction sets its text, icon and colours, and the area and position
   * where it was last drawn decide whether a tap hits it.
   */
  public static class UnderlayButton {
    public final TypeAction typeAction;
    private final Context context;
    private final UnderlayButtonClickListener clickListener;
    private Drawable imageDrawable;
    private int buttonBackgroundColor;
    private RectF clickRegion;
    private int pos;
    private int textColor;
    private String text;

    public UnderlayButton(TypeAction typeAction, Context context, UnderlayButtonClickListener clickListener) {
      this.context = context;
      this.clickListener = clickListener;
      this.typeAction = typeAction;
      initButton();
    }

    private void initButton() {
      // ARCHIVE and UNARCHIVE share an icon and colour and differ only in text, as do EXCLUDE and
      // INCLUDE.
      if (typeAction == TypeAction.ARCHIVE || typeAction == TypeAction.UNARCHIVE) {
        text = context.getString(typeAction == TypeAction.ARCHIVE ? R.string.archive : R.string.un_archive);
        imageDrawable = context.getDrawable(R.drawable.ic_archived_white);
        buttonBackgroundColor = ContextCompat.getColor(context, R.color.sortFiltersSelected);
        textColor = Color.WHITE;
      } else if (typeAction == TypeAction.EXCLUDE || typeAction == TypeAction.INCLUDE) {
        text = context.getString(typeAction == TypeAction.EXCLUDE ? R.string.exclude : R.string.include);
        imageDrawable = context.getDrawable(R.drawable.ic_exclude_white);
        buttonBackgroundColor = ContextCompat.getColor(context, R.color.documentGrayOne);
        textColor = Color.WHITE;
      }
    }

    public boolean onClick(float x, float y) {
      // clickRegion stays null until the button is drawn once, so an undrawn button never fires.
      if (clickRegion != null && clickRegion.contains(x, y)) {
        clickListener.onClick(pos, typeAction);
        return true;
      }
      return false;
    }

    private void onDraw(Canvas c, RectF rect, int pos) {
      final Paint p = new Paint();

      // Draw background
      p.setColor(buttonBackgroundColor);
      c.drawRect(rect, p);

      final float heightFull = rect.height();
      final float widthFull = rect.width();
      // Draw Icon
      if (imageDrawable != null) {
        // The icon is 20 dp square and centred across. The variable top is really its lower edge:
        // on a 100 px tall rect starting at 0 it is (int)(100 − 45.45 − 10) = 44, and bottom lies
        // size above it. That is why setBounds receives the two swapped.
        final float size = convertDpToPixel(20, context);
        final int padding = 10;
        final int left = (int) (rect.left + (widthFull - size) / 2);
        final int top = (int) (rect.bottom - heightFull / 2.2f - padding);
        final int right = (int) (rect.right - (left - rect.left));
        final int bottom = (int) (top - size);
        imageDrawable.setBounds(left, bottom, right, top);
        imageDrawable.draw(c);
      }

      // Draw Text
      p.setColor(textColor);
      p.setTextSize(spToPx(14, context));

      p.setTextAlign(Paint.Align.LEFT);
      final int textPadding = 20;
      final Rect bounds = new Rect();
      p.getTextBounds(text, 0, text.length(), bounds);

      // Text is centred across, with its baseline below the middle by its own height plus 20 px,
      // under the icon.
      final float x = rect.left + (widthFull - bounds.width()) / 2;
      final float y = rect.top + rect.height() / 2 + bounds.height() + textPadding;
      c.drawText(text, x, y, p);

      // Keeping the drawn rect and position is what lets onClick hit-test taps and report the row.
      clickRegion = rect;
      this.pos = pos;
    }
  }

  public static float convertDpToPixel(float dp, Context context) {
    // densityDpi / 160: on a 480 dpi screen, 20 dp become 60 px.
    return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
  }

  public static int spToPx(float sp, Context context) {
    // The sp unit follows the user's font scale as well as density, and the result is truncated to
    // an int.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
  }
}
