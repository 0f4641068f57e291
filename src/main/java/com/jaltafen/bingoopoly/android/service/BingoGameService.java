/*
 * Runs a bingo round as an Android bound service: clients bind through the binder to reach this
 * instance, initGame loads players and sells cards, and startGame begins timed ball calls. A
 * Handler-posted task marks the previous ball on the cards of players without manual daub, draws
 * the next ball, broadcasts it and checks every card against the round's patterns. When any card
 * matches, the prize fund held by the data provider is split among the winners, their balances are
 * saved and a bingo broadcast is sent, which ends the call chain.
 */
package com.jaltafen.bingoopoly.android.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.jaltafen.bingoopoly.android.data.BingoDataProvider;
import com.jaltafen.bingoopoly.android.util.BingoPattern;
import com.jaltafen.bingoopoly.android.util.PreferencesManager;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BingoGameService extends Service {

	public static final String BINGO_BALL_CALL = ""
			+ "com.jaltafen.bingoopoly.android.service.BingoGameService.action.BINGO_BALL_CALL";
	public static final String BINGO_REACHED = "com.jaltafen.bingoopoly.android.service.BingoGameService.action.BINGO_REACHED";
	public static final String BALL_NUMBER = ""
			+ "com.jaltafen.bingoopoly.android.service.BingoGameService.BALL_NUMBER";
	public static final String ACTION_TYPE = ""
			+ "com.jaltafen.bingoopoly.android.service.BingoGameService.ACTION_TYPE";
	public static final String LIVE_PLAYER_ID = ""
			+ "com.jaltafen.bingoopoly.android.service.BingoGameService.LIVE_PLAYER_ID";
	public final static int ACTION_BINGO_BALL = 0;
	public final static int ACTION_BINGO_REACHED = 1;

	/**
	 * Defaults in milliseconds; AUTO_DAUB_INTERVAL seeds ballCallInterval until initGame replaces
	 * it from preferences.
	 */
	public static long AUTO_DAUB_INTERVAL = 1000;
	public static long MANUAL_DAUB_INTERVAL = 5000;
	public static int MAX_PLAYERS = 5;
	public static int MAX_CARDS_PER_PLAYER = 8;
	public static int MAX_PATTERNS = 1;
	/**
	 * Upper bound on balls per round: the call chain stops and startGame re-initializes once this
	 * many have been called.
	 */
	public static final int MAX_BALL_VALUE = 75;
	/**
	 * Column indexes into the cursor returned by dataProvider.getPlayers(), read in createPlayers.
	 */
	public static final int colId = 0;
	public static final int colPlayer = 1;
	public static final int colBalance = 2;

	private BingoDataProvider dataProvider;

	public BingoDataProvider getDataProvider() {
		return dataProvider;
	}

	private Long ballCallInterval = AUTO_DAUB_INTERVAL;

	private Integer cardsPerPlayer = MAX_CARDS_PER_PLAYER;

	/**
	 * Shared with each BingoPlayer through getCardsGenerator; it deals card numbers during
	 * buyCards and draws each ball.
	 */
	private BingoCardsGenerator cardsGenerator = new BingoCardsGenerator();

	private final IBinder mBinder = new BingoGameBinder();

	/**
	 * Class used for the client Binder.
	 */
	public class BingoGameBinder extends Binder {
		public BingoGameService getService() {
			// Return this instance so clients can call public methods
			return BingoGameService.this;
		}
	}

	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that
	 * constructs the service, which is the main thread for an Android service.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Keyed by player id; only players whose stored balance was above zero at the last initGame
	 * are present.
	 */
	private Map<Integer, BingoPlayer> players = new HashMap<Integer, BingoPlayer>();

	private BingoPattern[] patterns = { BingoPattern.AnyLine };

	private Integer patternCount = MAX_PATTERNS;

	/**
	 * Per pattern, one WinnerInfo per matching card; a non-empty map marks the round as finished.
	 */
	private Map<BingoPattern, List<WinnerInfo>> winners = new HashMap<BingoPattern, List<WinnerInfo>>();

	/**
	 * Balls drawn this round in call order; the last entry is the ball the next task run
	 * auto-daubs.
	 */
	private List<Integer> calledNumbers = new ArrayList<Integer>();

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The provider must exist before initGame, which reads and writes the fund and the players
		// through it.
		dataProvider = new BingoDataProvider(this);
		initGame();
	}

	@Override
	public void onDestroy() {
		// Stop auto call..
		mHandler.removeCallbacks(mBallCallTask);
		if (dataProvider != null) {
			dataProvider.close();
		}
		dataProvider = null;
		super.onDestroy();
	}

	public void initGame() {
		// Stop auto call..
		pauseGame();

		// Re-set configuration and cleanup
		setCardsPerPlayer(PreferencesManager.getNumberOfCards(this));
		setBallCallInterval(PreferencesManager.getCallDelay(this));
		// Clearing both lets startGame treat the following round as fresh.
		calledNumbers.clear();
		winners.clear();

		createPlayers();

		// Generate Cards and Patterns
		cardsGenerator.generateCardsForRound(players.size() * getCardsPerPlayer());
		// The fund carries over from earlier rounds and each player's card spending is added to
		// it; for example, a stored 10.00 plus purchases of 4.00 and 6.00 leaves 20.00. Players
		// who cannot afford all their cards take fewer, so some generated cards go unused.
		BigDecimal prizeFund = dataProvider.getFundTotal();
		for (BingoPlayer player : players.values()) {
			prizeFund = prizeFund.add(player.buyCards(dataProvider, getCardsPerPlayer()));
		}
		dataProvider.setFundTotal(prizeFund);
		// Patterns are chosen after cards are dealt; WinnerInfo records a position in this array.
		patterns = cardsGenerator.generatePatterns(getPatternCount());
	}

	/**
	 * Winners and called numbers are only cleared by initGame, so a non-empty map or a round with
	 * every ball called means the last round ended and must be reset.
	 */
	public void startGame() {
		if (!winners.isEmpty() || calledNumbers.size() >= MAX_BALL_VALUE) {
			// This wasn't a new game, re-initialize before starting.
			initGame();
		}

		// Start auto call..
		mHandler.postDelayed(mBallCallTask, ballCallInterval);
	}

	/**
	 * Removes every pending post of the ball task but keeps called numbers and winners, so
	 * startGame resumes the same round unless it has ended.
	 */
	public void pauseGame() {
		// Stop auto call..
		mHandler.removeCallbacks(mBallCallTask);
	}

	/**
	 * Marks the previous ball before drawing a new one, so auto-daubed cards lag one call behind.
	 * The task stops reposting itself once a bingo is found or every ball is called.
	 */
	private Runnable mBallCallTask = new Runnable() {
		public void run() {
			applyNumberToUsers();
			Integer ballNumber = cardsGenerator.getNextNumber(calledNumbers);
			calledNumbers.add(ballNumber);
			announceBallCall(ballNumber);

			// Reposting only here means the chain ends after a bingo or after the last ball, and
			// startGame must be called to begin another.
			if (!checkBingoCondition() && calledNumbers.size() < MAX_BALL_VALUE) {
				mHandler.postDelayed(this, ballCallInterval);
			}
		}
	};

	/**
	 * Marks the most recent ball on every card of auto-daub players; with no ball called yet it
	 * does nothing, which is the case on a round's first task run.
	 */
	private void applyNumberToUsers() {
		if (calledNumbers == null || calledNumbers.isEmpty()) {
			return;
		}

		Integer lastCalledNumber = calledNumbers.get(calledNumbers.size() - 1);

		for (BingoPlayer player : players.values()) {
			if (!player.isManualDaub()) {
				for (BingoCard card : player.getCards()) {
					card.markNumber(lastCalledNumber);
				}
			}
		}
	}

	/**
	 * Scans every card of every player against every pattern using the card's auto-crossed map, so
	 * a player with two matching cards gets two entries and two shares. Winners are only appended
	 * here and are cleared only by initGame.
	 */
	public boolean checkBingoCondition() {

		boolean isBingo = false;

		for (BingoPlayer player : players.values()) {
			for (int c = 0; player.getCards() != null && c < player.getCards().length; c++) {
				for (int p = 0; patterns != null && p < patterns.length; p++) {
					if (patterns[p].isMatchBooleanArray(player.getCards()[c].getAutoCrossedMap())) {
						if (winners.containsKey(patterns[p])) {
							winners.get(patterns[p]).add(new WinnerInfo(player.getPlayerId(), c, p));
						}
						else {
							List<WinnerInfo> winnersList = new ArrayList<WinnerInfo>();
							winnersList.add(new WinnerInfo(player.getPlayerId(), c, p));
							winners.put(patterns[p], winnersList);
						}
					}
				}
			}
		}

		if (!winners.isEmpty()) {

			// There's at least one winner.
			BigDecimal prizeFund = dataProvider.getFundTotal();

			// Distribute the prize to winners and count dry leftovers
			for (BingoPattern winPattern : winners.keySet()) {
				// Patterns are paid in HashMap key order, and each prize comes from what earlier
				// patterns left in prizeFund, so with several winning patterns the order changes
				// the amounts.
				List<WinnerInfo> winnerList = winners.get(winPattern);
				if (winnerList != null && !winnerList.isEmpty()) {
					// Uses 16 significant digits, then rounds to cents, and is capped at the
					// remaining fund.
					BigDecimal prize = prizeFund.multiply(
							new BigDecimal(winPattern.getPrizePercent()), MathContext.DECIMAL64).setScale(2,
							RoundingMode.HALF_UP);
					// For example, a fund of 100.00 and a multiplier of 0.25 give a prize of
					// 25.00, leaving 75.00 before the split.
					if (prize.compareTo(prizeFund) > 0) {
						prize = prizeFund;
					}
					prizeFund = prizeFund.subtract(prize);
					// Each share keeps the prize's scale and rounds down, and the cents left over
					// go back to the fund; for example, 10.00 split three ways gives 3.33 each.
					BigDecimal eachPrize = prize.divide(new BigDecimal(winnerList.size()), RoundingMode.DOWN).setScale(2,
							RoundingMode.HALF_UP);
					// Adds back the rounding remainder: for 25.00 and three winners each gets 8.33
					// and 0.01 returns, so the fund ends at 75.01.
					prizeFund = prizeFund.add(prize.subtract(eachPrize.multiply(new BigDecimal(winnerList.size()))));
					for (WinnerInfo info : winnerList) {
						info.setPrize(eachPrize);
						if (players.containsKey(info.getPlayerId())) {
							players.get(info.getPlayerId()).setBalance(
									players.get(info.getPlayerId()).getBalance().add(eachPrize));
							// Each credit is persisted at once, while the fund is written a single
							// time after all patterns.
							players.get(info.getPlayerId()).saveState(dataProvider);
						}
					}
				}
			}

			// Store dry leftovers on fund
			dataProvider.setFundTotal(prizeFund);

			isBingo = true;

			announceBingoReached();
		}

		return isBingo;
	}

	private void announceBallCall(int ballNumber) {
		Intent i = new Intent(BINGO_BALL_CALL);
		i.putExtra(ACTION_TYPE, ACTION_BINGO_BALL);
		i.putExtra(BALL_NUMBER, ballNumber);
		sendBroadcast(i);
	}

	private void announceBingoReached() {
		// Shares the BINGO_BALL_CALL action with ball calls; receivers tell the two apart by the
		// ACTION_TYPE extra.
		Intent i = new Intent(BINGO_BALL_CALL);
		i.putExtra(ACTION_TYPE, ACTION_BINGO_REACHED);
		sendBroadcast(i);
	}

	public Long getBallCallInterval() {
		return ballCallInterval;
	}

	/**
	 * Takes effect on the next post; a call already scheduled keeps its old delay.
	 */
	public void setBallCallInterval(Long ballCallInterval) {
		this.ballCallInterval = ballCallInterval;
	}

	public Integer getCardsPerPlayer() {
		return cardsPerPlayer;
	}

	/**
	 * initGame overwrites this from preferences before using it, so a value set between rounds
	 * does not carry into the next round.
	 */
	public void setCardsPerPlayer(Integer cardsPerPlayer) {
		this.cardsPerPlayer = cardsPerPlayer;
	}

	public BingoCardsGenerator getCardsGenerator() {
		return cardsGenerator;
	}

	private void createPlayers() {

		// Create players
		players.clear();

		Cursor c = null;
		try {
			c = dataProvider.getPlayers();
			if (c != null && c.moveToFirst()) {
				do {
					BigDecimal playerBalance = BigDecimal.ZERO;
					try {
						// A null or non-numeric balance column throws and is caught, so it counts
						// as zero and drops the player.
						playerBalance = new BigDecimal(c.getString(colBalance));
					}
					catch (Exception e) {
						playerBalance = BigDecimal.ZERO;
					}
					// Only positive balances join; for example, 0.00 or -5 excludes the player
					// from the round.
					if (playerBalance.compareTo(BigDecimal.ZERO) > 0) {
						players.put(c.getInt(colId), new BingoPlayer(this, c.getInt(colId), c.getString(colPlayer),
								playerBalance));
					}
				}
				while (c.moveToNext());
			}
		}
		finally {
			// Closed in finally so the cursor is released even when a read throws.
			if (c != null)
				c.close();
		}

	}

	public Integer getPatternCount() {
		return patternCount;
	}

	/**
	 * Read only in initGame, so a change applies to the next round's pattern generation.
	 */
	public void setPatternCount(Integer patternCount) {
		this.patternCount = patternCount;
	}

	public BingoPattern[] getPatterns() {
		return patterns;
	}

	/**
	 * Returns null for an id not in the current round.
	 */
	public BingoPlayer getPlayer(Integer playerId) {
		BingoPlayer player = null;
		if (players != null && players.containsKey(playerId)) {
			player = players.get(playerId);
		}
		return player;
	}

	/**
	 * Returns the live map, so callers see and can change the round's players.
	 */
	public Map<Integer, BingoPlayer> getPlayers() {
		return players;
	}

	public List<Integer> getCalledNumbers() {
		return calledNumbers;
	}

	/**
	 * Flattens winners across patterns into a new array, in unspecified HashMap order; it is empty
	 * before any bingo.
	 */
	public WinnerInfo[] getWinners() {
		List<WinnerInfo> winnerList = new ArrayList<WinnerInfo>();
		if (winners != null && !winners.isEmpty()) {
			for (List<WinnerInfo> info : winners.values()) {
				winnerList.addAll(info);
			}
		}
		return winnerList.toArray(new WinnerInfo[winnerList.size()]);
	}

}
