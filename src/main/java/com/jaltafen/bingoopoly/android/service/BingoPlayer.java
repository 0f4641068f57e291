/*
 * Holds one player's id, name, balance, dealt cards and daub mode for a round. The service builds
 * players in createPlayers, calls buyCards during initGame to deal and pay for cards from the
 * shared generator, credits prizes through setBalance and persists the balance with saveState.
 */
package com.jaltafen.bingoopoly.android.service;

import com.jaltafen.bingoopoly.android.data.BingoDataProvider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BingoPlayer {

	protected BingoGameService parent;
	private Integer playerId;
	/**
	 * Null until buyCards runs, then replaced with only the cards the balance covered.
	 */
	private BingoCard[] cards;
	private String playerName;
	private BigDecimal balance;
	private boolean manualDaub = false;

	public BingoPlayer(BingoGameService parent, Integer playerId, String playerName, BigDecimal balance) {
		this.parent = parent;
		this.playerId = playerId;
		cards = null;
		this.playerName = playerName;
		try {
			this.balance = balance;
		}
		catch (Exception e) {
			this.balance = new BigDecimal(100);
		}
	}

	public void saveState(BingoDataProvider dataProvider) {
		dataProvider.savePlayerBalance(playerId, balance);
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public boolean isManualDaub() {
		return manualDaub;
	}

	public void setManualDaub(boolean manualDaub) {
		this.manualDaub = manualDaub;
	}

	public BingoGameService getParent() {
		return parent;
	}

	public Integer getPlayerId() {
		return playerId;
	}

	public BingoCard[] getCards() {
		return cards;
	}

	/**
	 * Deals up to cardsCount cards, skipping any the balance cannot cover; for example, a balance
	 * of 5 with each card at 2 and cardsCount 3 buys two cards, leaving 1 and returning 4. The
	 * price is checked before numbers are dealt, so a card the player cannot afford takes nothing
	 * from the generator.
	 */
	public BigDecimal buyCards(BingoDataProvider dataProvider, int cardsCount) {
		BigDecimal spentAmount = BigDecimal.ZERO;
		List<BingoCard> cardsList = new ArrayList<BingoCard>();

		for (int i = 0; i < cardsCount; i++) {
			BingoCard card = new BingoCard(parent);
			if (balance.compareTo(card.getCardPrice()) >= 0) {
				card.setNumbersMap(parent.getCardsGenerator().getNextCard());
				card.clearAllMarks();
				balance = balance.subtract(card.getCardPrice());
				spentAmount = spentAmount.add(card.getCardPrice());
				cardsList.add(card);
			}
		}

		cards = cardsList.toArray(new BingoCard[cardsList.size()]);

		saveState(dataProvider);

		return spentAmount;
	}

}
