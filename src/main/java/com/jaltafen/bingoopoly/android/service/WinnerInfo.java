/*
 * Records one winning card for one pattern: the player id, the card's index in that player's cards
 * array and the pattern's index in the service's patterns array. The prize stays zero until
 * checkBingoCondition sets the share.
 */
package com.jaltafen.bingoopoly.android.service;

import java.math.BigDecimal;

public class WinnerInfo {

	private final Integer playerId;
	private final Integer cardId;
	private final Integer patternId;
	private BigDecimal prize;

	public WinnerInfo(Integer playerId, Integer cardId, Integer patternId) {
		this.prize = BigDecimal.ZERO;
		this.playerId = playerId;
		this.cardId = cardId;
		this.patternId = patternId;
	}

	public Integer getPlayerId() {
		return playerId;
	}

	public Integer getCardId() {
		return cardId;
	}

	public Integer getPatternId() {
		return patternId;
	}

	public BigDecimal getPrize() {
		return prize;
	}

	public void setPrize(BigDecimal prize) {
		this.prize = prize;
	}

}
