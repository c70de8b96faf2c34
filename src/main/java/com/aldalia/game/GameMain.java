/*
 * Application entry point built on ScreenManager. create registers the back-key router, sizes the
 * logical viewport, shows a loading screen and builds its scene. dispose releases pooled and
 * animation data before the parent cleanup runs. Each static create*Screen factory returns a new
 * screen instance on every call, and GameRouter uses them when navigating back. gameState, set
 * through setGameState, is the shared value GameRouter reads to decide what the back key does.
 */
package com.aldalia.game;

import com.badlogic.gdx.Gdx;
import com.aldalia.core.BaseScreen;
import com.aldalia.core.KeyHelper;
import com.aldalia.core.ScreenManager;
import com.aldalia.core.StageManager;
import com.aldalia.actor.anim.AnimDef;
import com.aldalia.data.ObjectPool;
import com.aldalia.ui.GalleryScreen;
import com.aldalia.ui.GalleryScreen2;
import com.aldalia.ui.GameScreen;
import com.aldalia.ui.LevelSelectScreen;
import com.aldalia.ui.LoadingScreen;
import com.aldalia.ui.LogoScreen;
import com.aldalia.ui.MagicPlaneScreen;
import com.aldalia.ui.MenuScreen;
import com.aldalia.ui.MenuScreen2;
import com.aldalia.ui.PlaneSelectScreen;
import com.aldalia.ui.RankUpScreen;
import com.aldalia.ui.ScreenHost;
import com.aldalia.ui.SelectRankScreen;
import com.aldalia.ui.SelectRankScreen2;
import com.aldalia.ui.StrengthenScreen;
import com.aldalia.ui.WorldRankScreen;

public class GameMain extends ScreenManager {
	public static ScreenHost instance;
	public static boolean developmentMode = false;
    /**
     * Logical height rounded to the nearest int; it stays 0 until setupViewport sees a non-zero
     * aspect ratio.
     */
    public static int screenHeight = 0;
	/**
	 * Starts at -1, which matches no case in GameRouter.onBackKey, so the back key does nothing
	 * until a state is set.
	 */
	public static int gameState = -1;
	
	public static BaseScreen createLoadingScreen() { return new LoadingScreen();			}
	public static BaseScreen createLogoScreen() { return new LogoScreen();				}
	public static BaseScreen createMenuScreen() { return new MenuScreen();				}
	public static BaseScreen createMenuScreen2() { return new MenuScreen2();			}
	public static BaseScreen createMagicPlaneScreen() { return new MagicPlaneScreen();		}
	public static BaseScreen createLevelSelectScreen() { return new LevelSelectScreen();		}
	public static BaseScreen createGalleryScreen2() { return new GalleryScreen2();			}
	public static BaseScreen createGameScreen() { return new GameScreen();			}
	public static BaseScreen createRankUpScreen() { return new RankUpScreen();			}
	public static BaseScreen createSelectRankScreen() { return new SelectRankScreen();		}
	public static BaseScreen createPlaneSelectScreen() { return new PlaneSelectScreen();		}
	public static BaseScreen createSelectRankScreen2() { return new SelectRankScreen2();	}
	public static BaseScreen createWorldRankScreen() { return new WorldRankScreen();		}
	public static BaseScreen createStrengthenScreen() { return new StrengthenScreen();		}
	public static BaseScreen createGalleryScreen() { return new GalleryScreen();		}
	
	@Override
	public void create() {
		// The router is built with both key flags true and keeps this instance as its owner.
		KeyHelper.setListener(new GameRouter(this, true, true));
		
	    // The viewport is set up before the first screen is created, so StageManager.init has
	    // already run when LoadingScreen is constructed.
	    setupViewport();
		setScreen(createLoadingScreen());
		LoadingScreen.createLoadingScene();
	}
	
    private void setupViewport() {
        final float w = 480f;
        float h = 848f;
        final float pixelAspect = (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
        
        // logical height keeps the device aspect ratio at a fixed logical width
        if (pixelAspect != 0) {
            // For a 1080x1920 display the aspect is 0.5625, so h = 480 / 0.5625 = 853.33, and
            // adding 0.5 before the cast gives screenHeight 853. A zero width gives aspect 0 and
            // keeps the 848 default.
            h = w / pixelAspect;
            GameMain.screenHeight = (int)(h + 0.5f);
        }
        StageManager.init(w, h, 0, 0, new BorderDrawer(this));                        
    }
	
	@Override
	public void dispose() {
		System.out.println("############## gmain dispose");
		// Pool statistics are printed, and animation definitions freed, before ScreenManager's own
		// dispose, which runs last.
		ObjectPool.dumpPoolInfo();
        AnimDef.disposeAll();
		super.dispose();
	}
	
	public static void setGameState(int state) {
		gameState = state;
	}
}
