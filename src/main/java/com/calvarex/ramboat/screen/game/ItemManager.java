/*
 * Spawns pickups (coins, money and gun drops) that fall from a point into the water, float, drift
 * away, and are collected near the player's boat. newItem takes an ItemView from a pool and starts
 * its drop. Each view's update follows the wave, checks the distance to runtime.boat, and pulls
 * coins in once they are close. Detaching a view from its parent returns it to the pool, so
 * removal is what recycles it. One animation per ItemType is built from the items atlas and shared
 * by all views.
 */
package com.calvarex.ramboat.screen.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.calvarex.gdx.game.pools.Pool;
import com.calvarex.gdx.game.pools.Poolable;
import com.calvarex.gdx.game.scene2d.Screen;
import com.calvarex.gdx.game.scene2d.Touchable;
import com.calvarex.gdx.game.scene2d.View;
import com.calvarex.gdx.game.scene2d.ViewGroup;
import com.calvarex.gdx.game.scene2d.actions.SequenceAction;
import com.calvarex.gdx.graphics.g2d.ImageRenderer;
import com.calvarex.ramboat.screen.game.boat.Boat;
import com.calvarex.ramboat.screen.game.water.WaterManager;

public class ItemManager extends ViewGroup {
    private final RamboatContext runtime;
    /**
     * Indexed by ItemType ordinal; atlas region names must match the enum constants. Frames last
     * 0.05s.
     */
    private final Animation[] animations = new Animation[ItemType.values().length];
    private final Vector2 vector2Utils = new Vector2();
    private final Pool<ItemView> itemPool = new Pool<ItemView>() {
        @Override
        protected ItemView newObject() {
            return new ItemView(ItemManager.this.getScreen());
        }
    };

    public ItemManager(RamboatContext runtime) {
        super(runtime.getScreen());
        setTouchable(Touchable.none);

        this.runtime = runtime;

        TextureAtlas atlas = getGame().getTextureAtlas("data/game/items/items.txt");
        for (ItemType type : ItemType.values()) {
            Array<TextureAtlas.AtlasRegion> regions = atlas.findRegions(type.name());
            Animation animation = new Animation(0.05f, regions);
            animations[type.ordinal()] = animation;
        }
    }

    /**
     * 创建金币
     */
    public void newCoin(int amount, float x, float y) {
        // Splits the amount into money pieces worth 5 and single coins: 12 gives two money and two
        // coin items, and zero or a negative amount creates nothing.
        while (amount >= 5) {
            amount -= 5;
            newItem(ItemType.money, x, y);
        }
        while (amount > 0) {
            amount--;
            newItem(ItemType.coin, x, y);
        }
    }

    public void newItem(ItemType itemType, float x, float y) {
        ItemView itemView = itemPool.obtain();
        itemView.drop(itemType, x, y);
        addView(itemView);
    }

    public class ItemView extends View implements Poolable {
        /**
         * Flipped every frame so the boat distance check runs only every other frame; the random
         * start spreads those checks across items.
         */
        private boolean select = MathUtils.randomBoolean();
        private boolean inWater;
        private float stateTime;
        private boolean get;
        private Pool pool;
        private ItemType itemType = ItemType.coin;

        public ItemView(Screen screen) {
            super(screen);

            setAnchor(0.5f, 0.5f);
            setScale(0.65f, 0.65f);
        }

        @Override
        public void setPool(Pool pool) {
            this.pool = pool;
        }

        public ItemType getItemType() {
            return itemType;
        }

        public void setItemType(ItemType itemType) {
            this.itemType = itemType;
        }

        @Override
        public void render(ImageRenderer drawer, float parentAlpha) {
            Animation<TextureRegion> animation = animations[itemType.ordinal()];
            TextureRegion frame = animation.getKeyFrame(stateTime, true);
            RuntimeDrawer.drawWithOriginalSize(frame, this, drawer, parentAlpha);
        }

        @Override
        public void update(float dt) {
            // super.update runs actions, and a remove action can detach the view and return it to
            // the pool mid-call, so the parent is checked again afterwards.
            if (!hasParent()) return;
            super.update(dt);
            if (!hasParent()) return;

            stateTime += dt;

            //同步水波
            if (inWater) {
                // waterHeight is the water line that drop aims at. Floating items follow the wave height
                // at their own x.
                setY(WaterManager.waterHeight + runtime.getWaveOffset(getX()));
            }
            Boat boatView = runtime.boat;
            //吃道具,减少判断
            if (select) {
                select = false;
            } else {
                select = true;
                // Distance is measured to a point 10 units below the boat. Under 50 the item is
                // collected; under 100, coins and money drop their fall or drift actions and start
                // homing.
                float dst = Vector2.dst(getX(), getY(), boatView.getX(), boatView.getY() - 10);
                if (dst < 50) {
                    runtime.onPlayerItem(itemType);

                    ParticleManager particleManager = runtime.particleManager;
                    if (itemType == ItemType.money || itemType == ItemType.coin) {
                        particleManager.show(ParticleManager.ParticleType.tx190, getX(), getY());
                    } else {
                        particleManager.show(ParticleManager.ParticleType.tx200, getX(), getY());
                    }
                    remove();
                } else {
                    //靠近船，加速
                    if (!get && dst < 100) {
                        if (itemType == ItemType.coin || itemType == ItemType.money) {
                            clearActions();
                            get = true;
                        }
                    }
                }
            }
            if (get) {
                // Homing moves the item along the normalized direction to the boat at 400 units
                // per second until a later check finds it under 50.
                vector2Utils.set(boatView.getX(), boatView.getY());
                vector2Utils.sub(getX(), getY());
                vector2Utils.nor();
                moveBy(vector2Utils.x * 400 * dt, vector2Utils.y * 400 * dt);
            }
        }

        /**
         * Clears per-drop state only; reset also re-randomizes select and clears the pool link.
         */
        public void rerun() {
            //reset
            clearActions();
            stateTime = 0;
            inWater = false;
            get = false;
        }

        @Override
        public void reset() {
            select = MathUtils.randomBoolean();
            pool = null;
            rerun();
        }

        @Override
        protected void setParent(ViewGroup parent) {
            super.setParent(parent);
            // Detaching is the recycle point: the view goes back to its pool, and clearing the
            // link keeps a later detach from freeing it twice.
            if (parent == null && pool != null) {
                pool.free(this);
                pool = null;
            }
        }

        /**
         * 抛进水中
         */
        public void drop(ItemType itemType, float x, float y) {
            rerun();

            setPosition(x, y);
            setItemType(itemType);
            // Arc height and fall time grow with the distance to the water line. Starting 300
            // units above it gives a 150-unit arc over 1.5s, while short falls keep at least 50
            // units and 0.7s.
            float height = Math.max(50, Math.abs(WaterManager.waterHeight - y) * .5f);
            float duration = Math.max(0.7f, Math.abs(WaterManager.waterHeight - y) / 200);
            //没掉落效果
            if (itemType == ItemType.money) {
                // Money sinks with no arc, over four times the duration, and is removed right
                // after its splash, so it never floats.
                SequenceAction action = action().sequence();
                action.addAction(action().moveBy(MathUtils.random(-50, 50), WaterManager.waterHeight - y, duration * 4));
                action.addAction(action().run(inWaterRun));
                action.addAction(action().remove());
                addAction(action);
            } else {
                SequenceAction action = action().sequence();
                // Other items hop to the water line with a random sideways offset of up to 60.
                // They then float while moving 1000 units left over 7s, and are removed at the
                // end.
                action.addAction(action().jumpBy(MathUtils.random(-60, 60), WaterManager.waterHeight - y, height, duration));
                action.addAction(action().run(inWaterRun));
                // drift off to the left
                action.addAction(action().moveBy(-1000, 0, 7, this));
                action.addAction(action().remove());
                addAction(action);
            }
        }

        private final Runnable inWaterRun = new Runnable() {
            @Override
            public void run() {
                // From here update keeps the item on the wave surface. The splash is drawn at a
                // fixed height of 125.
                inWater = true;
                ParticleManager particleManager = runtime.particleManager;
                if (itemType == ItemType.money || itemType == ItemType.coin) {
                    particleManager.show(ParticleManager.ParticleType.tx180, getX() - 10, 125f);
                } else {
                    particleManager.show(ParticleManager.ParticleType.tx170, getX() - 50, 125f);
                }
                runtime.playSound("data/sound/intoWater.mp3");
            }
        };
    }

    /**
     * Order matters, because ordinals index the animations array.
     */
    public enum ItemType {
        coin, money,
        gun1, gun2, gun3, gun4, gun5
    }
}
