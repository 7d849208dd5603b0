/*
 * Sends a finished test's JSON answers to the server on a background thread and records the
 * outcome in the local APTITUDE_TABLE. The constructor disables the parent pane and starts the
 * task. When the task succeeds, fails or is cancelled, the handler re-enables the pane, disposes
 * this object and opens a fresh AptitudeView. IS_TEST_TAKEN becomes 2 or 1 for the current user,
 * package and test type.
 */
package ael.institution.Aptitude;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;
import ael.service.soap.SoapServices;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

import org.json.JSONObject;

public class SubmitAptitudeToServer
{

	private MainView mv;
	private DBConnection dbCon;
	private boolean isAsseSubmit;
	private Task<Void> AssmentTask;
	private String packId, jsonData;

	public SubmitAptitudeToServer(MainView main, String jsonValues, String packId)
	{
		mv = main;
		this.packId = packId;
		this.jsonData = jsonValues;

		dbCon = new DBConnection();
		isAsseSubmit = false;

		mv.getMainClass().getParentBP().setDisable(true);
		AssmentTask = resultToServer();
		Thread t = new Thread(AssmentTask);
		t.start();
		// The handlers are attached after start, but Task state events are delivered on the JavaFX
		// application thread, so they still fire when this constructor runs on that thread.
		AssmentTask.setOnSucceeded(new EventHandler<WorkerStateEvent>()
		{
			@Override
			public void handle(WorkerStateEvent event)
			{
				mv.getMainClass().getParentBP().setDisable(false);
				dispose();
				new AptitudeView(mv, false, mv.cv.aptTestType);
			}
		});
		AssmentTask.setOnFailed(new EventHandler<WorkerStateEvent>()
		{
			@Override
			public void handle(WorkerStateEvent event)
			{
				mv.getMainClass().getParentBP().setDisable(false);
				dispose();
				new AptitudeView(mv, false, mv.cv.aptTestType);
			}
		});
		AssmentTask.setOnCancelled(new EventHandler<WorkerStateEvent>()
		{
			@Override
			public void handle(WorkerStateEvent event)
			{
				mv.getMainClass().getParentBP().setDisable(false);
				dispose();
				new AptitudeView(mv, false, mv.cv.aptTestType);
			}
		});

	}

	private Task<Void> resultToServer()
	{
		return new Task<Void>()
		{
			@Override
			protected Void call() throws Exception
			{
				sendResultToServer();
				return null;
			}
		};
	}

	private void sendResultToServer()
	{
		String status = "";
		if (SoapServices.isInternetReachable())
		{
			try
			{
				SoapServices soapServices = new SoapServices();
				String json_out = null;

				// For a test type other than Aptitude or Language, json_out stays null and the
				// test is marked 1.
				if (mv.cv.aptTestType.equalsIgnoreCase("Aptitude"))
					json_out = soapServices.setAptitudeData(jsonData);
				else if (mv.cv.aptTestType.equalsIgnoreCase("Language"))
					json_out = soapServices.setLanguageData(jsonData);

				if (json_out != null && json_out.length() > 0)
				{
					status = new JSONObject(json_out).getJSONObject("output").getJSONObject(
							"Result").getString("status");
					// IS_TEST_TAKEN becomes 2 only after an accepted submission. It becomes 1 for
					// no network, an empty reply, a non-success status or an unreadable reply.
					if (status.equalsIgnoreCase("success"))
					{
						isAsseSubmit = true;
						updateTestStatus(2);
					}
					else
						updateTestStatus(1);
				}
				else
					updateTestStatus(1);
			} catch (Exception e)
			{
				e.printStackTrace();
				// If the failure came after a success, such as updateTestStatus(2) throwing, the
				// flag is already true and the row is not set back to 1.
				if (!isAsseSubmit)
					updateTestStatus(1);
			}
		}
		else
			updateTestStatus(1);
	}

	private void updateTestStatus(int state)
	{
		// Each value is placed inside single quotes; state is an int and goes in as plain text,
		// for example '2'.
		String query = "update APTITUDE_TABLE set IS_TEST_TAKEN='" + state + "' where USER_ID='"
		        + escapeSql(CommonValues.userid) + "'and PACKAGE_ID='" + escapeSql(packId)
		        + "' and APTITUDE_TYPE ='" + escapeSql(mv.cv.aptTestType) + "'; ";
		dbCon.insertQuery(query);
	}

	// Doubles single quotes so values cannot break out of the SQL string literal
	private static String escapeSql(Object value)
	{
		return String.valueOf(value).replace("'", "''");
	}

	public boolean isAsseSubmit()
	{
		return isAsseSubmit;
	}

	/**
	 * Called from every completion handler; mv, packId and jsonData are kept.
	 */
	public void dispose()
	{
		dbCon = null;
		AssmentTask = null;
	}
}
