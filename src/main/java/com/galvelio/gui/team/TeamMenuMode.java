package com.galvelio.gui.team;

/** Which screen of the team menu a given inventory represents. */
public enum TeamMenuMode { LIST, DETAIL, ADD_PLAYER, REMOVE_PLAYER }
