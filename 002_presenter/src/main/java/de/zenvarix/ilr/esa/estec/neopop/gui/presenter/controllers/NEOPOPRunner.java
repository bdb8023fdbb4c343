package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.model.PopulationFileFormat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs NEOPOP in the proj dir and reads its console output<br>
 */
abstract class NEOPOPRunner extends Job{
	/**
	 * The thread that should finish the previous NEOPOPStdOutputReader job<br>
	 */
	private static volatile Job previousNEOPOPStdOutputReader = null;
	
	/**
	 * The thread that should finish the previous NEOPOPErrorLogReader job<br>
	 */
	private static volatile Job previousNEOPOPErrorLogReader = null;

	/**
	 * Logger<br>
	 */
	private Logger logger;

	/**
	 * The NEOPOP CLT process<br>
	 */
	private volatile Process neopopCLTProcess = null;

	/**
	 * Absolute path to the NEOPOP CLT executable file<br>
	 */
	private String absoluteNEOPOPExeFilePath;

	/**
	 * Absolute path of the proj dir<br>
	 */
	private String projDirPathAsString;

	/**
	 * Event broker<br>
	 */
	private IEventBroker eventBroker;
	
	/**
	 * The NEOPOP Runner that precedes this one and should therefore perform its task first<br>
	 */
	private NEOPOPRunner previousRunner = null;
	
	/**
	 * Whether user requested to cancel current activities<br>
	 */
	private volatile boolean cancel = false;

	/**
	 * The NEOPOPStdOutputReader job<br>
	 */
	private Job neopopStdOutputReader;
	
	/**
	 * The NEOPOPErrorLogReader job<br>
	 */
	private Job neopopErrorLogReader;

	/**
	 * The source of the input to the observation simulator<br>
	 */
	protected String originalObsSimPopulationFilePath = null;

	/**
	 * The PPF file used as input to the observation simulator<br>
	 */
	protected String originalObsSimPPFFilePath = null;

	/**
	 * The format of the observation simulator input population file<br>
	 */
	protected PopulationFileFormat originalObsSimPopulationFileFormat = null;

	/**
	 * Constructor<br>
	 */
	public NEOPOPRunner(String absoluteNEOPOPExeFilePath, String projDirPathAsString, IEventBroker eventBroker, NEOPOPRunner previousRunner) {
		// The logger name includes the previous runner's text form, so each runner in a chain logs
		// under its own name.
		super("NEOPOP Runner");
		this.logger = LoggerFactory.getLogger(this.getClass()+"[previousRunner="+previousRunner+"]");
		this.absoluteNEOPOPExeFilePath = absoluteNEOPOPExeFilePath;
		this.projDirPathAsString = projDirPathAsString;
		this.eventBroker = eventBroker;
		this.previousRunner = previousRunner;
	}

	/**
	 * To be called when user requests to cancel the job<br>
	 */
	protected void canceling(){
		this.logger.debug("Cancel requested - waking up and cancelling jobs");
		this.cancel = true;
		// The flag is set before interrupting, so a catch block woken by this interrupt sees
		// cancel=true and treats it as a user request rather than an error.
		if(this.neopopStdOutputReader!=null){
			this.neopopStdOutputReader.cancel();
			Thread readerThread = this.neopopStdOutputReader.getThread();
			if(readerThread!=null){
				readerThread.interrupt();
			}
		}
		if(this.neopopErrorLogReader!=null){
			this.neopopErrorLogReader.cancel();
			Thread readerThread = this.neopopErrorLogReader.getThread();
			if(readerThread!=null){
				readerThread.interrupt();
			}
		}
		this.getThread().interrupt();
	}

	@Override
	public IStatus run(IProgressMonitor monitor) {
		Thread.currentThread().setName(this.getName());
		this.logger.trace("run");
		this.logger.debug("Running");

		// Registration happens before waiting on the previous runner, so a runner that is still
		// queued behind another one is already listed as running.
		ProjectController.runningRunners.add(this);	//register running Runner

		if(this.previousRunner!=null){	//If notNull : wait for the specified Runner to finish execution

			this.logger.debug("Waiting for previous NEOPOP Runner");
			try {
				// Runners are chained through previousRunner, so NEOPOP runs in the same chain
				// happen one after another. If this thread is interrupted without a cancel
				// request, the interrupt is only logged and this runner still goes on to doRun.
				this.previousRunner.join();	//wait for execution finished
			} catch (InterruptedException e) {
				//Expect this thread to be interrupted only by Cancel button
				if(this.cancel){
					this.logger.debug("I've been interrupted unexpectedly while waiting for previous runner, but that's ok, since user requested cancellation!");
					this.logger.debug("Won't run after all - cancelling execution");
					return Status.CANCEL_STATUS;
				}
				else{
					this.logger.error("I've been interrupted unexpectedly while waiting for previous runner: ", e, e);
				}
			}
		}

		//Sub-classes should implement this method to do the actual business
		this.doRun();
		
		ProjectController.runningRunners.remove(this);	//unregister running Runner
		return Status.OK_STATUS;
	}
	
	/**
	 * To be implemented by subclasses<br>
	 */
	public abstract void doRun();

	/**
	 * The actual workload of the run command<br>
	 * <br>
	 * Executes NEOPOP and reads its console output<br>
	 */
	protected void doExec() {
		/**
		 * If Cancel requested : Return immediately<br>
		 */
		if(this.cancel){
			this.logger.debug("CANCELLED");
			return;
		}

		this.logger.debug("Executing \"{}\" in \"{}\"", this.absoluteNEOPOPExeFilePath, this.projDirPathAsString);
		//Execute Neopop process
		try {
			// The cleared environment starts NEOPOP with no environment variables at all; otherwise
			// it would inherit them instead. The working directory is the proj dir, which is also
			// where neopop.err is looked for later.
			ProcessBuilder processBuilder = new ProcessBuilder(this.absoluteNEOPOPExeFilePath.toString());
			processBuilder.directory(new File(this.projDirPathAsString));
			processBuilder.environment().clear();
			processBuilder.redirectError(ProcessBuilder.Redirect.DISCARD);
			this.neopopCLTProcess = processBuilder.start();
		} catch (IOException e) {
			this.logger.error("Could not run NEOPOP CLT ({}) in proj dir {}", this.absoluteNEOPOPExeFilePath, this.projDirPathAsString, e);
			return;
		}
		// This is a final copy for the anonymous reader jobs below. Each job stays tied to the
		// process started here.
		final Process neopopProcessFinal = this.neopopCLTProcess;

		/**
		 * Read process standard output and send it through the event broker<br>
		 */
		this.neopopStdOutputReader = new Job("NEOPOP Standard Output Reader") {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				Thread.currentThread().setName(this.getName());
				NEOPOPRunner.this.logger.trace("run");
				NEOPOPRunner.this.logger.debug("Running");
				
				InputStream is = neopopProcessFinal.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				// Readers are serialised across runners through a static field, so the output
				// lines of successive runs are not interleaved in the GUI.
				if(NEOPOPRunner.previousNEOPOPStdOutputReader!=null){//If not first job of that kind : wait for the specified NEOPOPStdOutputReader thread to finish execution
					Job previousReader = NEOPOPRunner.previousNEOPOPStdOutputReader;
					// This job is published before the join, so the next reader waits for this
					// one. The chain order is the order in which readers reach this point.
					NEOPOPRunner.previousNEOPOPStdOutputReader = this; //Set current job as to be finished next job
					NEOPOPRunner.this.logger.debug("Waiting for previous NEOPOP Std Output Reader");
					try {
						previousReader.join();	//wait for it to finish
					} catch (InterruptedException e) {
						//Expect this thread to be interrupted only by Cancel button
						if(NEOPOPRunner.this.cancel){
							NEOPOPRunner.this.logger.debug("I've been interrupted unexpectedly while waiting for previous reader, but that's ok, since user requested cancellation!");
							NEOPOPRunner.this.logger.debug("Won't try to read console output - cancelling execution");
							NEOPOPRunner.this.closeReader(reader);
							return Status.CANCEL_STATUS;
						}
						else{
							NEOPOPRunner.this.logger.error("I've been interrupted unexpectedly while waiting for previous reader: ", e, e);
						}
					}
				}
				else{ //If no previous reader was set, set current job as to be finished next job
					NEOPOPRunner.previousNEOPOPStdOutputReader = this;
				}

				try {
					// Every line is forwarded as raw output. Lines containing a time estimate also
					// raise a remaining-time event first.
					String currentLine = reader.readLine();
					while(currentLine!=null){

						//If Cancel requested : exit thread immediately
						if(NEOPOPRunner.this.cancel){
							NEOPOPRunner.this.logger.debug("Cancel requested - stopping to read standard output - terminating");
							return Status.CANCEL_STATUS;
						}

						NEOPOPRunner.this.logger.debug("NEOPOP: {}", currentLine);
						if(currentLine.contains("Estimated time left:")){
							NEOPOPRunner.this.eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/caughtNEOPOPRemainTime", NEOPOPRunner.this.parseRemainingTime(currentLine));
						}
						else if(currentLine.contains("Estimated time to run the remaining strategies:")){
							NEOPOPRunner.this.eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/caughtNEOPOPRemainTime", NEOPOPRunner.this.parseRemainingStrategies(currentLine));
						}
						NEOPOPRunner.this.eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/caughtNEOPOPOutputLine", currentLine);
						currentLine = reader.readLine();
					}
					NEOPOPRunner.this.logger.debug("Terminating");
				} catch (IOException e) {
					NEOPOPRunner.this.logger.error("Could not read line from standard output of NEOPOP",e);
				}
				finally{
					NEOPOPRunner.this.closeReader(reader);
				}
				NEOPOPRunner.this.logger.debug("Terminating");
				return Status.OK_STATUS;
			}
		};
		this.neopopStdOutputReader.schedule();

		/**
		 * Read NEOPOP error log<br>
		 * Using another thread to ensure JobStdOutputReader does not hang<br>
		 */
		this.neopopErrorLogReader = new Job("NEOPOP Error Log Reader") {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				Thread.currentThread().setName(this.getName());
				NEOPOPRunner.this.logger.trace("run");
				NEOPOPRunner.this.logger.debug("Running");

				if(NEOPOPRunner.previousNEOPOPErrorLogReader!=null){//If not first job of that kind : wait for the specified NEOPOPErrorLogReader thread to finish execution
					Job previousReader = NEOPOPRunner.previousNEOPOPErrorLogReader;
					NEOPOPRunner.previousNEOPOPErrorLogReader = this;	//Set current job as to be finished next job
					NEOPOPRunner.this.logger.debug("Waiting for previous NEOPOP Error Log Reader");
					try {
						previousReader.join();
					} catch (InterruptedException e) {
						//Expect this thread to be interrupted only by Cancel button
						if(NEOPOPRunner.this.cancel){
							NEOPOPRunner.this.logger.debug("I've been interrupted unexpectedly while waiting for previous reader, but that's ok, since user requested cancellation!");
							NEOPOPRunner.this.logger.debug("Won't try to read error log - cancelling execution");
							return Status.CANCEL_STATUS;
						}
						else{
							NEOPOPRunner.this.logger.error("I've been interrupted unexpectedly while waiting for previous reader: ", e, e);
						}
					}
				}
				else{ //If no previous reader was set, set current job as to be finished next job
					NEOPOPRunner.previousNEOPOPErrorLogReader = this;
				}

				//Wait for NEOPOP to finish
				try {
					neopopProcessFinal.waitFor();
				} catch (InterruptedException e) {
					//Expect this thread to be interrupted only by Cancel button
					if(NEOPOPRunner.this.cancel){
						NEOPOPRunner.this.logger.debug("I've been interrupted unexpectedly while waiting for NEOPOP CLT to finish execution, but that's ok, since user requested cancellation!");
						NEOPOPRunner.this.logger.debug("Won't try to read error log - cancelling execution");
						return Status.CANCEL_STATUS;
					}
					else{
						NEOPOPRunner.this.logger.error("I've been interrupted unexpectedly while waiting for NEOPOP CLT to finish execution: ", e, e);
					}
				}
				NEOPOPRunner.this.logger.debug("NEOPOP execution has completed");
				
				//If Cancel requested : exit thread immediately
				if(NEOPOPRunner.this.cancel){
					NEOPOPRunner.this.logger.debug("Cancel requested - won't try to read error log - terminating");
					return Status.CANCEL_STATUS;
				}
				
				//NEOPOP has finished execution, try to read error log
				Path errorLogPath = FileSystems.getDefault().getPath(NEOPOPRunner.this.projDirPathAsString, "neopop.err");
				if(Files.exists(errorLogPath)){
					NEOPOPRunner.this.logger.debug("Reading error log");
					File file = errorLogPath.toFile();
					BufferedReader fileReader = null;
					try {
						fileReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
						String fileContent = "";
						String line = fileReader.readLine();
						boolean firstLine = true;
						while(line != null){
							// The lines are joined with "\n" and no trailing newline. An empty
							// file sends "".
							if(!firstLine){
								line = "\n" + line;
							}
							fileContent += line;
							firstLine = false;
							line = fileReader.readLine();
						}
						NEOPOPRunner.this.eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/readErrorLog", fileContent);
					} catch (IOException e) {
						NEOPOPRunner.this.logger.error("Error while reading error log: {}", e);
						NEOPOPRunner.this.logger.debug("Exception thrown:", e);
					}
					finally{
						if(fileReader!=null){
							try {
								fileReader.close();
							} catch (IOException e) {
								NEOPOPRunner.this.logger.error("Could not close error log file: {}" , e, e);
							}
						}
					}

				}
				else{
					NEOPOPRunner.this.logger.debug("Error log doesn't exist");
				}
				NEOPOPRunner.this.logger.debug("Terminating");
				return Status.OK_STATUS;
			}
		};
		this.neopopErrorLogReader.schedule();

		/*
		 * Wait for NEOPOP CLT to finish execution
		 */
		if(this.cancel){
			this.logger.debug("Cancel requested - destroying NEOPOP CLT");
			this.neopopCLTProcess.destroy();
			return;
		}
		try {
			this.neopopCLTProcess.waitFor();
		} catch (InterruptedException e) {
			//Expect this thread to be interrupted only by Cancel button
			if(this.cancel){
				this.logger.debug("I've been interrupted unexpectedly while waiting for NEOPOP CLT to finish execution, but that's ok, since user requested cancellation!");
				this.logger.debug("Destroying NEOPOP CLT process - muahahah");
				this.neopopCLTProcess.destroy();
			}
			else{
				this.logger.error("I've been interrupted unexpectedly while waiting for NEOPOP CLT to finish execution: ", e, e);
			}
		}
	}

	/**
	 * Parse the remaining simulation time from the output message of the NEOPOP CLT<br>
	 * @param currentLine : NEOPOP output to parse
	 * @return remaining time
	 */
	private String parseRemainingTime(String currentLine){
		// The line must start with a 19-character time stamp and have a space after "left:", or
		// substring throws. For example, "<19-char stamp> Estimated time left:  2h 5m" gives
		// "remaining time is 2h 5m at <19-char stamp>".
		String atTime = currentLine.substring(0, 19);	//Extract time stamp at the start of the line
		int index = currentLine.indexOf("left:");
		index = currentLine.indexOf(" ",index);	//Get the space after "left:"
		String remainingTime = currentLine.substring(index).trim();	//Remove spaces
		return "remaining time is "+remainingTime+" at "+atTime;
	}
	/**
	 * Parse the remaining time for the remaining strategies from the output message of the NEOPOP CLT<br>
	 * @param currentLine : NEOPOP output to parse
	 * @return remaining time
	 */
	private String parseRemainingStrategies(String currentLine){
		// This follows the same rules as parseRemainingTime, with "strategies:" as the marker.
		String atTime = currentLine.substring(0, 19);	//Extract time stamp at the start of the line
		int index = currentLine.indexOf("strategies:");
		index = currentLine.indexOf(" ",index);	//Get the space after "strategies:"
		String remainingTime = currentLine.substring(index).trim();	//Remove spaces
		return "remaining time is "+remainingTime+" at "+atTime;
	}

	/**
	 * Close the reader of the NEOPOP standard output<br>
	 * @param reader : reader to close
	 */
	private void closeReader(BufferedReader reader){
		try {
			reader.close();
		} catch (IOException e) {
			this.logger.error("Could not close standard output of NEOPOP", e);
		}
	}

}
