/*
 * Runs the bingo play screen by binding to a BingoGameService and copying its state into the card,
 * pattern, tray, flashboard and large-ball views. When the service connects, checkRoundWinner may
 * pay out the prize fund and show a dialog, and then bindViewToService resets every view and
 * refills it from the service. Ball-call broadcasts go through handleNextNumber, which animates
 * the large ball and moves the previous ball into the tray. Taps on balls daub the visible cards,
 * and a bingo broadcast builds the winner dialog, whose close button starts a new game. onStart
 * sets up the receiver and the binding, and onStop releases both.
 */
package com.jaltafen.bingoopoly.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import com.jaltafen.bingoopoly.android.service.BingoCard;
import com.jaltafen.bingoopoly.android.service.BingoGameService;
import com.jaltafen.bingoopoly.android.service.BingoPlayer;
import com.jaltafen.bingoopoly.android.service.WinnerInfo;
import com.jaltafen.bingoopoly.android.util.PreferencesManager;
import com.jaltafen.bingoopoly.android.view.BingoBallTrayView;
import com.jaltafen.bingoopoly.android.view.BingoBallView;
import com.jaltafen.bingoopoly.android.view.BingoBallViewSmall;
import com.jaltafen.bingoopoly.android.view.BingoCardView;
import com.jaltafen.bingoopoly.android.view.BingoFlashboardView;
import com.jaltafen.bingoopoly.android.view.BingoPatternView;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.Set;

public class GameScreen extends Activity implements View.OnClickListener, AdWhirlLayout.AdWhirlInterface {
	
	/**
	 * Ids passed to showDialog; onCreateDialog builds each dialog and onPrepareDialog refreshes
	 * its message.
	 */
	private static final int DIALOG_ERROR=0, DIALOG_WINNER_INFO=1, DIALOG_ROUND_WINNER_INFO=2;
	/**
	 * The array index is the card index: bindViewToService shows player.getCards()[i] in view i,
	 * and handleBingoReached looks up winnerInfo.getCardId() here, so only the first eight cards
	 * can appear.
	 */
	private static final int[] bingoCards = {
		R.id.bingoCard1, R.id.bingoCard2, R.id.bingoCard3, R.id.bingoCard4,
		R.id.bingoCard5, R.id.bingoCard6, R.id.bingoCard7, R.id.bingoCard8};
	
	/**
	 * There is one pattern view, so only pattern 0 is shown and only pattern id 0 can be animated
	 * on a win.
	 */
	private static final int[] bingoPatterns = {
		R.id.patternView1};	
	
	/**
	 * Holds a value only between onServiceConnected and unbinding; every use is meant to be
	 * guarded by isServiceBound.
	 */
	BingoGameService	gameService;
	boolean		isServiceBound = false;
	private String		lastErrorMessage;
	private String		winnerInfoMessage;
	private String		roundWinnerInfoMessage;
	/**
	 * When true, balls are called at the preference delay; when false, the interval becomes
	 * MANUAL_DAUB_INTERVAL and the live player is set to manual daub.
	 */
	private boolean		autoMarkCells = true;
	/**
	 * Starts at 1 and is overwritten in onStart from the launching intent.
	 */
	private Integer		livePlayerId = 1;
	private BingoGameServiceReceiver bingoGameReceiver = null; 
	
    private ServiceConnection mConnection = new ServiceConnection() {
        // Called when the connection with the service is established
        public void onServiceConnected(ComponentName className, IBinder service) {
            BingoGameService.BingoGameBinder binder = (BingoGameService.BingoGameBinder) service;
            gameService = binder.getService();
            isServiceBound = true;
            
            // The round fund is settled before the views are filled, so the pattern views read the
            // fund total after checkRoundWinner may have set it to zero.
            checkRoundWinner();
            GameScreen.this.bindViewToService();
        }

        // Called when the connection with the service disconnects unexpectedly
        public void onServiceDisconnected(ComponentName className) {
        	// The card views are given empty cards before the service reference is dropped.
        	GameScreen.this.unbindViewFromService();
            gameService = null;
            isServiceBound = false;
        }
    };

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_screen);
        
        final ToggleButton btnStartPause = (ToggleButton) findViewById(R.id.btnStartPause);
        if (btnStartPause != null) {
        	btnStartPause.setChecked(false);
        	btnStartPause.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
			    	// The toggle state flips even when the service is not bound; in that case the
			    	// click starts or pauses nothing.
			    	if (btnStartPause.isChecked()) {
			    		if (isServiceBound) {
			    			gameService.startGame();
			    		}
			    	} else {
			    		if (isServiceBound) {
			    			gameService.pauseGame();
			    		}
			    	}
				}
			});
        }
        Button btnBack = (Button) findViewById(R.id.btnBack);
        if (btnBack != null) {
        	btnBack.setOnClickListener(this);
        }
        
        BingoBallView largeBall = (BingoBallView) findViewById(R.id.largeBall);
        if (largeBall != null) {
        	largeBall.setOnClickListener(this);
        	// Hidden until the first ball call makes it visible in the runnable.
        	largeBall.setVisibility(View.INVISIBLE);
        }

        final ToggleButton btnMarkDaub = (ToggleButton) findViewById(R.id.tbtdMarkDaub);
        if (btnMarkDaub != null) {
        	btnMarkDaub.setChecked(autoMarkCells);
        	btnMarkDaub.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// When the service is not bound, only the flag is stored. bindViewToService
					// later applies the interval, but it does not set the player's manual-daub
					// flag.
					autoMarkCells = btnMarkDaub.isChecked();

					if(isServiceBound) {
						gameService.setBallCallInterval(autoMarkCells ?
							PreferencesManager.getCallDelay(GameScreen.this) : 
							BingoGameService.MANUAL_DAUB_INTERVAL);
						
						BingoPlayer player = gameService.getPlayer(livePlayerId);
						if (player != null) {
							player.setManualDaub(!autoMarkCells);
						}
					}
				}
			});
        }        
    }

	protected void onStart() {
		super.onStart();
		
		Intent intent = getIntent();
		// Falls back to player 1 when the extra is absent.
		livePlayerId = intent.getIntExtra(BingoGameService.LIVE_PLAYER_ID, 1);
		
		intent = new Intent(this, BingoGameService.class);
	    // Binding is asynchronous, so gameService stays null until onServiceConnected. Broadcasts
	    // that arrive earlier reach handlers that check isServiceBound.
	    bindService(intent, mConnection, Context.BIND_AUTO_CREATE);

	    IntentFilter bingoGameFilter = new IntentFilter(BingoGameService.BINGO_BALL_CALL);
        bingoGameReceiver = new BingoGameServiceReceiver();
        // A new receiver is registered on every start, and onStop unregisters it, which keeps the
        // registrations paired.
        registerReceiver(bingoGameReceiver, bingoGameFilter);
        
        initAdWhirl();
	}
	
	@Override
	protected void onStop() {
		if (bingoGameReceiver != null) {
			unregisterReceiver(bingoGameReceiver);
		}
		if (isServiceBound) {
	        unbindService(mConnection);
	        isServiceBound = false;
	    }
		super.onStop();
	}
	
    private void initAdWhirl() {
    	final int diWidth = 320;
    	final int diHeight = 52;
		// 1000 * 60 * 5 = 300000 ms, so the ad config expires after five minutes.
		AdWhirlManager.setConfigExpireTimeout(1000 * 60 * 5);
		AdWhirlTargeting.setAge(18);
		AdWhirlTargeting.setGender(AdWhirlTargeting.Gender.UNKNOWN);
		
		Set<String> keywords = new HashSet<String>();
		keywords.add("online games");
		keywords.add("casino");
		keywords.add("android app");
		keywords.add("gaming");
		keywords.add("entertaintment");
		keywords.add("bingo");
		
		AdWhirlTargeting.setKeywordSet(keywords);
		// Test ads are requested only when BuildConfig.DEBUG is true.
		AdWhirlTargeting.setTestMode(BuildConfig.DEBUG);

    	AdWhirlLayout adWhirlLayout = (AdWhirlLayout)findViewById(R.id.adwhirl_layout);
    	
    	float density = getResources().getDisplayMetrics().density;
    	adWhirlLayout.setAdWhirlInterface(this);
    	// The 320x52 dp limits are converted to pixels; at a density of 1.5 they become 480x78.
    	adWhirlLayout.setMaxWidth((int) (diWidth * density));
    	adWhirlLayout.setMaxHeight((int) (diHeight * density));
    	adWhirlLayout.invalidate();
		
    }    
    
	/**
	 * Pushes the card-count and interval preferences into the service, shows one card view per
	 * player card, and sets the pattern views. It then resets the ball views and the counter, and
	 * refills the tray from the service's called numbers so a game in progress is restored.
	 */
	private void bindViewToService() {
		
		// binds cards to game service
		if (isServiceBound) {
			gameService.setCardsPerPlayer(PreferencesManager.getNumberOfCards(GameScreen.this));
			gameService.setBallCallInterval(autoMarkCells ?
					PreferencesManager.getCallDelay(GameScreen.this) : 
					BingoGameService.MANUAL_DAUB_INTERVAL);
			BingoPlayer player = gameService.getPlayer(livePlayerId);
			if (player != null) {
		        int i;
		        for (i = 0; i < bingoCards.length; i++) {
		        	BingoCardView bingoCardView = (BingoCardView) findViewById(bingoCards[i]);
		        	if (bingoCardView != null) {
		        		// With three cards, views 0 to 2 become visible and views 3 to 7 are GONE;
		        		// when the card array is null, every card view is hidden.
		        		if (player.getCards() == null || i >= player.getCards().length) {
		        			bingoCardView.setVisibility(View.GONE);
		        		} else {
		        			bingoCardView.setVisibility(View.VISIBLE);
		        			bingoCardView.setBingoCard(player.getCards()[i]);
		        		}
		        	}
		        }
			}
			if (gameService.getPatterns() != null) {
				for (int i = 0; i < bingoPatterns.length; i++) {
		        	BingoPatternView bingoPatternView = (BingoPatternView) findViewById(bingoPatterns[i]);
		        	// Every pattern view receives the same total prize fund.
		        	BigDecimal prizeFund = gameService.getDataProvider().getFundTotal();
		        	if (bingoPatternView != null) {
		        		if (i < gameService.getPatterns().length) {
		        			bingoPatternView.setPattern(gameService.getPatterns()[i], prizeFund);
		        			bingoPatternView.setVisibility(View.VISIBLE);
		        		} else {
		        			bingoPatternView.setVisibility(View.GONE);
		        		}
		        	}
				}
			}
		}
		
		// clears the views in UI
		BingoBallView largeBall = (BingoBallView) findViewById(R.id.largeBall);
		if (largeBall != null) {
			largeBall.setVisibility(View.INVISIBLE);
			largeBall.setBallNumber(null);
		}
		BingoBallTrayView ballsTray = (BingoBallTrayView) findViewById(R.id.ballsTray);
		if (ballsTray != null) {
			ballsTray.removeAllBalls();
		}
		TextView numbersCalled = (TextView) findViewById(R.id.textViewNumberCalled);
		if (numbersCalled != null) {
			// The counter resets to zero here; updateCardsState later sets it to the real count.
			numbersCalled.setText(String.format(getResources().getString(R.string.number_called_message), 0));			
		}
		BingoFlashboardView flashBoard = (BingoFlashboardView) findViewById(R.id.flashBoardView);
		if (flashBoard != null) {
			flashBoard.clear();
			flashBoard.updateView(gameService);
		}
		
		// fill views with existing data
		BingoBallTrayView trayView = (BingoBallTrayView) findViewById(R.id.ballsTray);
		if (trayView != null) {
			trayView.fillByNumbers(gameService.getCalledNumbers());
		}
	}

	private void unbindViewFromService() {
        for (int i = 0; i < bingoCards.length; i++) {
        	BingoCardView bingoCardView = (BingoCardView) findViewById(bingoCards[i]);
        	if (bingoCardView != null) {
        		bingoCardView.setBingoCard(new BingoCard(null));
        	}
        }
	}
	
	/**
	 * _newBallNumber and _context hand the latest ball to the runnable. A second call before the
	 * runnable runs overwrites the number, so only the newest ball is shown.
	 */
	private Integer _newBallNumber = null;
	private Context _context =  null;
	private Handler handler = new Handler();
	
	private final Runnable runnable = new Runnable(){
        public void run()
        {
        	// Removing pending posts of this runnable means that overlapping ball calls lead to a
        	// single swap.
        	handler.removeCallbacks(runnable);

    		BingoBallView largeBall = (BingoBallView)findViewById(R.id.largeBall);
    		if (largeBall != null) {
            	BingoBallTrayView ballsTray = (BingoBallTrayView) GameScreen.this.findViewById(R.id.ballsTray);
            	// The ball now shown moves into the tray before it is replaced; on the first call
            	// the large ball holds null, so the tray gets nothing.
            	if (ballsTray != null && largeBall.getBallNumber() != null) {
            		ballsTray.addBall(largeBall.getBallNumber());
            	}

        		largeBall.setVisibility(View.VISIBLE);
    			largeBall.setBallNumber(_newBallNumber);
    			
    			Animation anim = AnimationUtils.loadAnimation(_context, R.anim.ping_pong_scale);
    			largeBall.startAnimation(anim);
    		}
        }
    };
	
	/**
	 * When the large ball already shows a number, the fly-out animation plays first and the swap
	 * waits for its duration; otherwise the swap is posted at once. The flashboard and the card
	 * states update immediately without waiting for the swap.
	 */
	public void handleNextNumber(Integer ballNumber) {
		
		BingoBallView largeBall = (BingoBallView)findViewById(R.id.largeBall);
		if (largeBall != null) {
			_newBallNumber = ballNumber;
			_context = this;	
			if (largeBall.getBallNumber() != null) {
				Animation anim = AnimationUtils.loadAnimation(this, R.anim.fly_out_scale);
				largeBall.startAnimation(anim);
				
				// The delay matches the fly-out animation, so the new ball appears only after the
				// old one has left.
				handler.postDelayed(runnable, anim.getDuration());
			}
			else {
				handler.post(runnable);
			}
		}
		
		BingoFlashboardView flashBoard = (BingoFlashboardView) findViewById(R.id.flashBoardView);
		if (flashBoard != null) {
			flashBoard.updateNumberOnView(ballNumber);
		}

		updateCardsState();
	}

	/**
	 * Only visible card views receive the number, and nothing is marked when the layout has no
	 * large-ball view. The counter and crossed state are refreshed afterwards in either case.
	 */
	public void markCellsByBallNumber(Integer ballNumber) {
		BingoBallView largeBall = (BingoBallView) findViewById(R.id.largeBall);
    	if (largeBall != null) {
	        for (int bingoCardId : bingoCards) {
	        	BingoCardView bingoCard = (BingoCardView)findViewById(bingoCardId);
	        	if (bingoCard != null && bingoCard.getVisibility() == View.VISIBLE) {
	        		bingoCard.markNumber(ballNumber);
	        	}
	        }    		
    	}
		updateCardsState();
	}
	
	/**
	 * Redraws the crossed state of visible cards and sets the counter to the size of the called
	 * list; with twelve calls it formats the message with 12.
	 */
	public void updateCardsState() {
        for (int bingoCardId : bingoCards) {
        	BingoCardView bingoCardView = (BingoCardView) findViewById(bingoCardId);
        	if (bingoCardView != null && bingoCardView.getVisibility() == View.VISIBLE) {
        		bingoCardView.updateCrossedView();
        	}
        }
		TextView numbersCalled = (TextView) findViewById(R.id.textViewNumberCalled);
		if (numbersCalled != null && isServiceBound) {
			numbersCalled.setText(String.format(getResources().getString(R.string.number_called_message), gameService.getCalledNumbers().size()));			
		}
        
	}
	
	/**
	 * The switch handles the back button and the large ball. After it, the type checks route taps
	 * on small balls to daubing and taps on card views to the service's bingo check.
	 */
	public void onClick(View view) {
	 	    switch (view.getId()) {
		        case R.id.btnBack:
		            finish();
		            break;
		    
		        case R.id.largeBall:
		        	BingoBallView largeBall = (BingoBallView)findViewById(R.id.largeBall);
		        	if (largeBall != null) {
		        		markCellsByBallNumber(largeBall.getBallNumber());
		        	}
		        	break;
	 	    }		
			if (view != null && view instanceof BingoBallViewSmall) {
				markCellsByBallNumber(((BingoBallViewSmall)view).getBallNumber());
			}
			if (view != null && view instanceof BingoCardView && isServiceBound) {
				gameService.checkBingoCondition();
			}
		}

	/**
	 * Builds one message line for each winner whose player the service knows, using the
	 * live-player wording for the live player and the player's name for everyone else. Only the
	 * live player's winning pattern and card shake.
	 */
	private void handleBingoReached() {
		ToggleButton btnStartPause = (ToggleButton) findViewById(R.id.btnStartPause);
		if(btnStartPause != null) {
			// setChecked does not invoke the button's OnClickListener, so pauseGame is not called
			// here.
			btnStartPause.setChecked(false);
		}
		
		if (isServiceBound) {
			StringBuilder winMessage = new StringBuilder(); 
			boolean livePlayerWin = false;
			for (WinnerInfo winnerInfo : gameService.getWinners()) {
				BingoPlayer player = gameService.getPlayer(winnerInfo.getPlayerId());
				if (player != null) {
					if (livePlayerId.equals(winnerInfo.getPlayerId())) {
						winMessage.append(String.format(getResources().getString(R.string.live_player_won_message),
								winnerInfo.getPrize().toPlainString()));
						livePlayerWin = true;
					} else {
						winMessage.append(String.format(getResources().getString(R.string.player_won_message), 
								player.getPlayerName(), winnerInfo.getPrize().toPlainString()));						
					}
					winMessage.append("\n");
				}
				// The animation runs even when the player lookup above returned null.
				if (livePlayerId.equals(winnerInfo.getPlayerId())) {
					Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
					// Index checks keep pattern and card ids outside the view arrays from raising
					// an exception.
					if (winnerInfo.getPatternId() < bingoPatterns.length) {
						BingoPatternView patternView = (BingoPatternView)findViewById(bingoPatterns[winnerInfo.getPatternId()]);
						if (patternView != null) {
							patternView.startAnimation(animation);
						}
					}
					if (winnerInfo.getCardId() < bingoCards.length) {
						BingoCardView cardView = (BingoCardView)findViewById(bingoCards[winnerInfo.getCardId()]);
						if (cardView != null && cardView.getVisibility() == View.VISIBLE) {
							cardView.startAnimation(animation);
						}
					}
				}
			}
			// The loss message is added when none of the winners is the live player.
			if (!livePlayerWin) {
				winMessage.append(getResources().getString(R.string.live_player_lost_message));
			}
			if (winMessage.length() > 0) {
				winnerInfoMessage = winMessage.toString();
				showDialog(DIALOG_WINNER_INFO);
			}
		}
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
	    AlertDialog.Builder builder;
	    switch (id) {
	        case DIALOG_WINNER_INFO:
	    		dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon)
					.setMessage(winnerInfoMessage)
					.setTitle(getResources().getString(R.string.winner_bingo_title))
					.setPositiveButton(R.string.dialog_close, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
							if (isServiceBound) {
								// Closing the winner dialog starts a new game, settles any round
								// fund, and then redraws the views, in the same order as on
								// connect.
								gameService.initGame();
								checkRoundWinner();
								GameScreen.this.bindViewToService();
							}
						}
					})
					.create();
	        	break;
	        case DIALOG_ROUND_WINNER_INFO:
	    		dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon)
					.setMessage(roundWinnerInfoMessage)
					.setTitle(getResources().getString(R.string.winner_bingo_title))
					.setPositiveButton(R.string.dialog_close, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
							// go back to the previous screen
							finish();
						}
					})
					.create();
	        	break;
			case DIALOG_ERROR:
		        builder = new AlertDialog.Builder(this);
		        // The dialog cannot be cancelled, so only the OK button dismisses it.
		        builder.setMessage(lastErrorMessage).
		               setCancelable(false).setPositiveButton(getResources().getString(R.string.button_ok),
		               		new DialogInterface.OnClickListener() {
		                   public void onClick(DialogInterface dialog, int id) {
		                       dialog.dismiss();
		                     }
		              });
		         dialog = builder.create();
			
				break;
	         default:
	        	 break;
	    }		
		return dialog;
	}
			
	/**
	 * Managed dialogs are created once per id and then reused, so the current message is set here
	 * before each display.
	 */
	protected void onPrepareDialog(int dialogId, Dialog dialog) {
		switch (dialogId) {
			case DIALOG_ERROR:
				((AlertDialog)dialog).setMessage(lastErrorMessage);
				break;
			case DIALOG_WINNER_INFO:
				((AlertDialog)dialog).setMessage(winnerInfoMessage);						           
				break;
			case DIALOG_ROUND_WINNER_INFO:
				((AlertDialog)dialog).setMessage(roundWinnerInfoMessage);
				break;
			default:
				break;
		}
	}	
	
	/**
	 * Acts only when the live player is the sole player in the service, or when the service cannot
	 * find the live player. Otherwise nothing is paid. In both cases the prize fund is added to a
	 * stored balance, the fund is set to zero, and the round-winner dialog is shown.
	 */
	private void checkRoundWinner() {
		if (isServiceBound) {
			BingoPlayer player = gameService.getPlayer(livePlayerId);

			BigDecimal fundTotal = gameService.getDataProvider().getFundTotal();
			if (player != null) {
				if (gameService.getPlayers().size() == 1) {
					// DECIMAL64 keeps sixteen significant digits before the two-decimal rounding,
					// e.g. 100.50 + 25.255 = 125.755 becomes 125.76.
					player.setBalance( player.getBalance().add(fundTotal, MathContext.DECIMAL64).setScale(2, RoundingMode.HALF_UP));
					player.saveState(gameService.getDataProvider());

					gameService.getDataProvider().setFundTotal(BigDecimal.ZERO);
					
					roundWinnerInfoMessage = String.format(getResources().getString(R.string.round_player_winner_live), 
							player.getPlayerName(),
							player.getBalance().setScale(2, RoundingMode.HALF_UP).toPlainString());
					showDialog(DIALOG_ROUND_WINNER_INFO);
				}
			} else {
				// When the live player is not found, the first row of the data provider's player
				// cursor receives the fund.
				Cursor cursor = null;
				try {
					cursor = gameService.getDataProvider().getPlayers();
					if (cursor != null && cursor.moveToFirst()) {
						// The balance column is read as a string and parsed, so "40.00" plus a
						// fund of 10.5 gives 50.50 after rounding to two places.
						BigDecimal playerSum = new BigDecimal(cursor.getString(BingoGameService.colBalance));
						playerSum = playerSum.add(fundTotal, MathContext.DECIMAL64).setScale(2, RoundingMode.HALF_UP);
						
						// The fund is set to zero before the new balance is saved and the dialog
						// is shown.
						gameService.getDataProvider().setFundTotal(BigDecimal.ZERO);
						
						roundWinnerInfoMessage = String.format(getResources().getString(R.string.round_player_winner_other), 
								cursor.getString(BingoGameService.colPlayer),
								playerSum.toPlainString());
						gameService.getDataProvider().savePlayerBalance(cursor.getInt(BingoGameService.colId), playerSum);
						showDialog(DIALOG_ROUND_WINNER_INFO);
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}
	}

	/**
	 * Handles only BINGO_BALL_CALL broadcasts. A missing action type is treated as a ball call,
	 * and a missing ball number defaults to MAX_BALL_VALUE.
	 */
	public class BingoGameServiceReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BingoGameService.BINGO_BALL_CALL.equals(intent.getAction())) {
				int actionType = intent.getIntExtra(BingoGameService.ACTION_TYPE, BingoGameService.ACTION_BINGO_BALL);
				switch (actionType) {
					case BingoGameService.ACTION_BINGO_BALL:
						int ballNumber = intent.getIntExtra(BingoGameService.BALL_NUMBER, BingoGameService.MAX_BALL_VALUE);
						handleNextNumber(ballNumber);
						break;
					case BingoGameService.ACTION_BINGO_REACHED:
						handleBingoReached();
						break;
				}
			}
		}
	}

	/**
	 * Required by AdWhirlInterface; the implementation does nothing.
	 */
	@Override
	public void adWhirlGeneric() {
	}

}
