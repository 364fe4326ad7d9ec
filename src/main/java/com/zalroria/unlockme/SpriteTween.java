package com.zalroria.unlockme;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Tween accessor for every sprite of the game. POSITION_Y and POSITION_X move the sprite. SWAY and
 * BREATH take two values that bend the drawn shape and leave the position alone, so they keep
 * working while the callers re-place the sprite every frame: SWAY shifts the top edge by x and y,
 * BREATH narrows the top edge about the bottom centre by the first value and lowers it by the
 * second. 0, 0 is the sprite's own shape.
 */
public class SpriteTween implements TweenAccessor<Sprite> {

	public static final int SWAY = 2;
	public static final int POSITION_Y = 4;
	public static final int POSITION_X = 5;
	public static final int BREATH = 6;

	@Override
	public int getValues(Sprite target, int tweenType, float[] returnValues) {
		// The bent shape is read back from the vertices, so a yoyo ends where it began.
		float[] vertices = target.getVertices();
		switch (tweenType) {
			case SWAY:
				// The x part is how far the top-left corner sits right of the bottom-left one. The
				// y part is how far the top rises beyond the sprite's height: a top 110 above the
				// bottom of a 100 high sprite reads 10.
				returnValues[0] = vertices[Batch.X2] - vertices[Batch.X1];
				returnValues[1] = vertices[Batch.Y2] - vertices[Batch.Y1] - target.getHeight();
				return 2;
			case POSITION_Y:
				returnValues[0] = target.getY();
				return 1;
			case POSITION_X:
				returnValues[0] = target.getX();
				return 1;
			case BREATH:
				// This is the top edge's width less the sprite's width. An 80 wide top on a 100
				// wide sprite reads -20, and setValues turns -20 back into that same shape.
				returnValues[0] = vertices[Batch.X3] - vertices[Batch.X2] - target.getWidth();
				returnValues[1] = vertices[Batch.Y2] - vertices[Batch.Y1] - target.getHeight();
				return 2;
			default:
				return -1;
		}
	}

	@Override
	public void setValues(Sprite target, int tweenType, float[] newValues) {
		switch (tweenType) {
			case SWAY:
				// Both top corners move by the same x, so the top edge keeps its width and only
				// leans.
				setTopEdge(target, newValues[0], newValues[0], newValues[1]);
				break;
			case POSITION_Y:
				target.setY(newValues[0]);
				break;
			case POSITION_X:
				target.setX(newValues[0]);
				break;
			case BREATH:
				// Half the narrowing goes to each side. For example, -20 moves each top corner 10
				// inward, so the top stays centred over the bottom centre.
				setTopEdge(target, -newValues[0] / 2, newValues[0] / 2, newValues[1]);
				break;
		}
	}

	/**
	 * Sets the top corners apart from the bottom corners below them: by left and right in x, and by
	 * the sprite's height plus up in y.
	 */
	private void setTopEdge(Sprite target, float left, float right, float up) {
		float[] vertices = target.getVertices();
		vertices[Batch.X2] = vertices[Batch.X1] + left;
		vertices[Batch.X3] = vertices[Batch.X4] + right;
		vertices[Batch.Y2] = vertices[Batch.Y1] + target.getHeight() + up;
		vertices[Batch.Y3] = vertices[Batch.Y4] + target.getHeight() + up;
	}
}
