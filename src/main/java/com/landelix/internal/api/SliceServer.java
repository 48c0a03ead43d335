/*
 * Holds one host's CPU, memory and I/O load readings, and merge combines another reading into
 * them.
 */
package com.landelix.internal.api;

import java.io.Serializable;

public class SliceServer implements Serializable {

	private String host;
	private float cpu;
	private float memory;
	private float io;
	
	public SliceServer() {
	}
	
	public SliceServer(String host, float cpu, float memory, float io) {
		this.host = host;
		this.cpu = cpu;
		this.memory = memory;
		this.io = io;
	}
	
	public void compute() {
	}
	
	/**
	 * Takes the plain midpoint of the old and new values without weighting, so cpu 40 merged with
	 * 60 gives 50, and merging 80 after that gives 65. host is left unchanged.
	 */
	public void merge(SliceServer other) {
		cpu = (cpu + other.getCpu()) / 2;
		memory = (memory + other.getMemory()) / 2;
		io = (io + other.getIo()) / 2;
	}
	
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public float getCpu() {
		return cpu;
	}
	public void setCpu(float cpu) {
		this.cpu = cpu;
	}
	public float getMemory() {
		return memory;
	}
	public void setMemory(float memory) {
		this.memory = memory;
	}
	public float getIo() {
		return io;
	}
	public void setIo(float io) {
		this.io = io;
	}
	
	
}
